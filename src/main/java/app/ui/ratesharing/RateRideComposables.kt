/*
 * Adapts the rate-ride screen to animated navigation-destination content, ignoring both the scope
 * and the back-stack entry.
 */
package app.ui.ratesharing

import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedContentScope as p_2
import androidx.navigation.NavBackStackEntry as i_2
import tormevan.app.ui.screens.rateride.RateRideScreen

object RateRideComposables {
    val rateRideContent: @Composable (p_2, i_2) -> Unit = { _, _ -> RateRideScreen() }
}
