/*
 * Supplies a text layout callback that ignores every result it receives.
 */
package app.ui.components2

import androidx.compose.ui.text.TextLayoutResult

object NoOpScopeCallback : (TextLayoutResult) -> Unit {
    override fun invoke(_result: TextLayoutResult) {
        // Do nothing
    }
}
