/*
 * Returns a copy of the view state with only isResendLoading changed, leaving the continue-button
 * flags and dialog untouched.
 */
package tormevan.app.ui.screens.phoneconfirmation

import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel.PhoneConfirmationViewState

class ResendLoadingReducer(private val resendLoading: Boolean) : (PhoneConfirmationViewState) -> PhoneConfirmationViewState {
    override fun invoke(viewState: PhoneConfirmationViewState): PhoneConfirmationViewState {
        return viewState.copy(isResendLoading = resendLoading)
    }
}
