/*
 * A composable that passes its text straight to showToast.
 */
package app.home

import androidx.compose.runtime.Composable

@Composable
fun StringComposableWrapper(text: String) {
    showToast(text)
}
