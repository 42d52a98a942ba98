/*
 * Provides a navigation content lambda, with r_2 as its receiver, that ignores the back stack
 * entry and draws Screen.
 */
package app.ui.composables

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.AnimatedContentScope as r_2
import webview.Screen

object ComposableHolder {

    val content: @Composable r_2.(NavBackStackEntry) -> Unit = {
        Screen()
    }

}
