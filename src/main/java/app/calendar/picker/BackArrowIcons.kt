/*
 * Holds one shared composable that draws the back-arrow drawable as an Icon with no content
 * description.
 */
package app.calendar.picker

import androidx.compose.runtime.Composable
import androidx.compose.material.Icon
import androidx.compose.ui.res.painterResource
import qickscooters.app.R

internal object BackArrowIcons {
    val backArrowIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_back_ios),
            contentDescription = null,
        )
    }
}
