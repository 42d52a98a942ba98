/*
 * Keyboard-action callback that clears focus without forcing it and ignores the action scope.
 */
package profile.compose

import androidx.compose.ui.focus.FocusManager as i_2
import androidx.compose.foundation.text.KeyboardActionScope as t0_2

class DismissLambda(
    private val controller: i_2
) : Function1<t0_2, Unit> {
    override fun invoke(scope: t0_2) {
        controller.clearFocus(false)
    }
}
