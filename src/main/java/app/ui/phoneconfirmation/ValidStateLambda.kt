/*
 * Focus listener that writes whether the field is focused into validState, on every focus change.
 */
package app.ui.phoneconfirmation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

private class ValidStateLambda(
    private val validState: MutableState<Boolean>,
) : Function1<FocusState, Unit> {
    override fun invoke(p1: FocusState) {
        validState.value = p1.isFocused
    }
}
