package country

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import qickscooters.app.R

/**
 * The flag drawable of this country, named by its lower-case ISO code (for example `us`); the US
 * flag while no drawable of that name is packaged.
 */
val Country.flagResId: Int
    @SuppressLint("DiscouragedApi")
    @Composable
    get() {
        val context = LocalContext.current
        val id = context.resources.getIdentifier(isoCode.lowercase(), "drawable", context.packageName)
        return if (id != 0) id else R.drawable.us
    }
