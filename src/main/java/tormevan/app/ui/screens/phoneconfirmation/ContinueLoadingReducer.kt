/*
 * Returns a copy of the view state with only isContinueButtonLoading replaced;
 * setContinueButtonLoading applies it through reduce.
 */
package tormevan.app.ui.screens.phoneconfirmation

import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel.PhoneConfirmationViewState

class ContinueLoadingReducer(private val continueLoading: Boolean) : (PhoneConfirmationViewState) -> PhoneConfirmationViewState {
    override fun invoke(
        viewState: PhoneConfirmationViewState
    ): PhoneConfirmationViewState {
        return viewState.copy(isContinueButtonLoading = continueLoading)
    }
}
