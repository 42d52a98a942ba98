/*
 * Sets the continue button's enabled flag from the code slots: it is true only when no slot is
 * null, so one empty slot among six disables it.
 */
package tormevan.app.ui.screens.phoneconfirmation

import kotlinx.coroutines.CoroutineScope
import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel.PhoneConfirmationViewState

class ContinueEnabledReducer(private val scope: CoroutineScope, private val codes: List<Char?>) : (PhoneConfirmationViewState) -> PhoneConfirmationViewState {
    override fun invoke(
        viewState: PhoneConfirmationViewState
    ): PhoneConfirmationViewState {
        return viewState.copy(isContinueButtonEnabled = !codes.any { it == null })
    }
}
