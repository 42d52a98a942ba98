/*
 * Destination content for the driver info route, which ignores the back stack entry and renders
 * DriverInfoRoute.
 */
package app.ui.taxidriverinfo

import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedContentScope as p_2
import androidx.navigation.NavBackStackEntry as i_2

object TaxiDriverInfoPreviews {
    val previewContent: @Composable p_2.(i_2) -> Unit = { _ ->
        DriverInfoRoute()
    }
}
