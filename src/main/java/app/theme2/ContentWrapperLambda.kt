/*
 * Holds a composable content lambda and calls it unchanged when invoked.
 */
package app.theme2

import androidx.compose.runtime.Composable

class ContentWrapperLambda(
    private val content: @Composable (() -> Unit),
    private val changed: Int
) {

    @Composable
    fun invoke() {
        content()
    }
}
