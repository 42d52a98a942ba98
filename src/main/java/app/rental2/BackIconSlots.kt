/*
 * Holds a reusable composable slot that draws the back-arrow drawable with no accessibility
 * description.
 */
package app.rental2

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import qickscooters.app.R

internal val backIconSlot: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.ic_arrow_back_ios),
        contentDescription = null,
    )
}
