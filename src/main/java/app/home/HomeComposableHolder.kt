/*
 * Holds a composable destination body that ignores its back-stack entry and always renders
 * HomeRoute.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry

object HomeComposableHolder {
    val homeComposable: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        HomeRoute()
    }
}
