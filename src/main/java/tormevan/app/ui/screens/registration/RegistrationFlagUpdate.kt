/*
 * A reusable state reducer that sets only the continue button's loading flag to the given value.
 */
package tormevan.app.ui.screens.registration

class RegistrationFlagUpdate(private val enabled: Boolean) :
    (RegistrationViewModel.RegisterViewState) -> RegistrationViewModel.RegisterViewState {
    override fun invoke(state: RegistrationViewModel.RegisterViewState): RegistrationViewModel.RegisterViewState {
        return state.copy(isContinueButtonLoading = enabled)
    }
}
