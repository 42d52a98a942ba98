package app.taxi.ui

import f2.h1_2
import u2.v_2

class FocusStateUpdater(
    private val index: Int,
    private val onFocused: () -> Unit,
    private val focusedState: h1_2<Boolean>,
) : Function1<v_2, Unit> {
    override operator fun invoke(it: v_2) {
        // Rows with a negative index ignore focus changes. onFocused runs only when focus is
        // gained, not when it is lost.
        if (index >= 0) {
            focusedState.setValue(it.c())
            if (focusedState.getValue()) {
                onFocused()
            }
        }
    }
}
