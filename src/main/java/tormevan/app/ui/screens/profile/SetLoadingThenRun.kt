package tormevan.app.ui.screens.profile

import u2.i_2

/**
 * Calls n(false) on loadingState first, then runs the action.
 */
class SetLoadingThenRun
    (private val loadingState: i_2, private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        loadingState.n(false)
        action()
    }
}
