/*
 * Fills the state after the initial user fetch: it ends loading and copies the name and marketing
 * consent, but keeps the current email field when the user's email is empty, so a user with no
 * email leaves the typed text unchanged.
 */
package tormevan.app.ui.screens.profile

import core.ui.base.TextFieldValue
import tormevan.app.data.user.User

class UserDetailsUpdate(private val user: User) :
    (ProfileViewModel.ProfileViewState) -> ProfileViewModel.ProfileViewState {
    override fun invoke(prev: ProfileViewModel.ProfileViewState) =
        prev.copy(
            isLoading = false, name = user.name,
            emailTextField = if (user.email.isNotEmpty()) TextFieldValue(user.email) else prev.emailTextField,
            agreeMarketing = user.agreeMarketing
        )
}
