/*
 * Focus-change callback that ignores negative indexes; otherwise it copies the reported focus flag
 * into the shared state and calls onFocused whenever that flag is true.
 */
package app.taxi.ui

import androidx.compose.runtime.MutableState as h1_2
import androidx.compose.ui.focus.FocusState as v_2

class FocusStateUpdater(
    private val index: Int,
    private val onFocused: () -> Unit,
    private val focusedState: h1_2<Boolean>,
) : Function1<v_2, Unit> {
    override operator fun invoke(it: v_2) {
        if (index >= 0) {
            focusedState.value = it.isFocused
            if (focusedState.value) {
                onFocused()
            }
        }
    }
}
