/*
 * Animated navigation destination content that ignores its back stack entry and always shows
 * SelectFleetScreen.
 */
package selbetor

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import tormevan.app.ui.screens.selbetor.SelectFleetScreen

val selbeTorContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry: NavBackStackEntry ->
    SelectFleetScreen()
}
