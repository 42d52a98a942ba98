/*
 * Stateless reducer that returns a copy of the login state with userNotFound cleared and all else
 * unchanged.
 */
package tormevan.app.ui.screens.login

internal object ClearUserNotFoundReducer : Function1<LoginViewModel.LoginViewState, LoginViewModel.LoginViewState> {
    override fun invoke(state: LoginViewModel.LoginViewState): LoginViewModel.LoginViewState =
        state.copy(userNotFound = null)
}
