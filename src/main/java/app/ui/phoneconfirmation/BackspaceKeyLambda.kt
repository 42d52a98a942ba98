/*
 * Key handler that clears one code position on Backspace, and only when maxLength is positive and
 * pendingChar is null. It always returns false, so the key event is never consumed. For example,
 * maxLength 6 calls onDelete(5, "").
 */
package app.ui.phoneconfirmation

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent

private class BackspaceKeyLambda(
    private val maxLength: Int,
    private val pendingChar: Char?,
    private val onDelete: (Int, String) -> Unit,
) : Function1<KeyEvent, Boolean> {
    override fun invoke(p1: KeyEvent): Boolean {
        if (Key(p1.nativeKeyEvent.keyCode) == Key.Backspace &&
            maxLength > 0 &&
            pendingChar == null
        )
            onDelete(maxLength - 1, "")

        return false
    }
}
