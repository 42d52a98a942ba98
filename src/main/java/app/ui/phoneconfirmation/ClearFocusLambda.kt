/*
 * Keyboard action that clears focus through the given FocusManager, for example to hide the
 * keyboard.
 */
package app.ui.phoneconfirmation

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

private class ClearFocusLambda(private val focusManager: FocusManager) : (KeyboardActionScope) -> Unit {
    override fun invoke(p1: KeyboardActionScope) {
        focusManager.clearFocus()
    }
}
