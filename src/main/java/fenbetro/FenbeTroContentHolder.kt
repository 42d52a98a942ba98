/*
 * Dialog content for fenbeTroRoute: it ignores the NavBackStackEntry and draws FenbeTroScreen.
 */
package fenbetro

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object FenbeTroContentHolder {

    val content: @Composable (NavBackStackEntry) -> Unit = {
        FenbeTroScreen()
    }
}
