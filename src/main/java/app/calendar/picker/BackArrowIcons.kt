package app.calendar.picker

import androidx.compose.runtime.Composable
import l1.n0_2
import o3.e_2
import qickscooters.app.R

/**
 * Decorative back icon; a null content description leaves no spoken label.
 */
private object BackArrowIcons {
    val backArrowIcon: @Composable () -> Unit = {
        n0_2.a(
            painter = e_2.a(R.drawable.ic_arrow_back_ios),
            contentDescription = null,
        )
    }
}
