/*
 * Puts the typed email into the email field and enables saving only when it differs from the
 * field's current text, so "a@b" retyped as "a@b" leaves the save button disabled.
 */
package tormevan.app.ui.screens.profile

import core.ui.base.TextFieldValue

class EmailChanged
    (private val email: String) : (ProfileViewModel.ProfileViewState) -> ProfileViewModel.ProfileViewState {
    override fun invoke(prev: ProfileViewModel.ProfileViewState) =
        prev.copy(isSaveButtonEnabled = prev.emailTextField.text != email, emailTextField = TextFieldValue(email))
}
