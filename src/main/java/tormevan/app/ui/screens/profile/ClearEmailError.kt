/*
 * Builds the next profile state by taking the email field captured at construction and setting its
 * error to an empty string.
 */
package tormevan.app.ui.screens.profile

class ClearEmailError
    (private val state: ProfileViewModel.ProfileViewState) : (ProfileViewModel.ProfileViewState) -> ProfileViewModel.ProfileViewState {
    override fun invoke(prev: ProfileViewModel.ProfileViewState) =
        prev.copy(emailTextField = state.emailTextField.copy(error = ""))
}
