/*
 * Keyboard action that moves focus to the given focus requester; when the requester is null it
 * does nothing.
 */
package app.taxi.ui

import androidx.compose.ui.focus.FocusRequester as q_2
import androidx.compose.foundation.text.KeyboardActionScope as t0_2

class ClearTextAction(
    private val onClear: q_2?,
) : Function1<t0_2, Unit> {
    override fun invoke(p1: t0_2) {
        onClear?.requestFocus()
    }

}
