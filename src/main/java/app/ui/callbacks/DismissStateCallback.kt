/*
 * Keyboard-action callback that clears focus through the FocusManager, passing false so focus is
 * not forced off.
 */
package app.ui.callbacks

import androidx.compose.ui.focus.FocusManager as i_2
import androidx.compose.foundation.text.KeyboardActionScope as t0_2

class DismissStateCallback(private val sheetState: i_2) : (t0_2) -> Unit {
    override fun invoke(it: t0_2) {
        sheetState.clearFocus(false)
    }
}
