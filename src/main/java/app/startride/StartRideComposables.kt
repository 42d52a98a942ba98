/*
 * Supplies the navigation destination content that shows the start ride screen.
 */
package app.startride

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import tormevan.app.ui.screens.startride.StartRideScreen

object StartRideComposables {

    /**
     * The back stack entry argument is ignored.
     */
    val startRideContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { StartRideScreen() }
}
