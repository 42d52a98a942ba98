/*
 * Keyboard action that hides the software keyboard when a controller is present, then calls onDone
 * even when the controller is null.
 */
package app.taxi.ui

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.foundation.text.KeyboardActionScope as t0_2

class KeyboardHideAction(
    private val controller: SoftwareKeyboardController?,
    private val onDone: () -> Unit,
) : Function1<t0_2, Unit> {
    override operator fun invoke(it: t0_2) {
        controller?.hide()
        onDone()
    }
}
