/*
 * Holds one shared content lambda for splashRoute; it ignores its NavBackStackEntry argument and
 * renders nothing.
 */
package navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object ScreenContentHolder {
    // The splash destination draws nothing.
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {}
}
