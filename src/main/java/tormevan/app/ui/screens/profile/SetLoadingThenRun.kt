/*
 * Clears focus without forcing it and only then runs the given action.
 */
package tormevan.app.ui.screens.profile

import androidx.compose.ui.focus.FocusManager as i_2

class SetLoadingThenRun
    (private val loadingState: i_2, private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        loadingState.clearFocus(false)
        action()
    }
}
