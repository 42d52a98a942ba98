/*
 * Stores a label and a click callback, and on composition passes both to TitleBar.
 */
package app.ui.components2

import androidx.compose.runtime.Composable

internal class TextButtonContentLambda(
    private val text: String,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        TitleBar(title = text, onClick = onClick)
    }
}
