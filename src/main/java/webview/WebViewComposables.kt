/*
 * Content lambda for the web view route; it ignores the entry and shows Screen.
 */
package webview

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

val webViewContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { Screen() }
