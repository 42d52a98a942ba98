/*
 * Copies the phone number, the document-verification row flag and the saved-card flag from each
 * emitted user, leaving the name, email and loading fields as UserDetailsUpdate set them.
 */
package tormevan.app.ui.screens.profile

import tormevan.app.data.user.User

class UserProfileUpdate(private val value: User) :
    (ProfileViewModel.ProfileViewState) -> ProfileViewModel.ProfileViewState {
    override fun invoke(prev: ProfileViewModel.ProfileViewState) = prev.copy(
        phoneNumber = value.phone,
        showDocumentVerificationRow = value.showDocumentVerificationInProfile,
        isCardAdded = value.isCreditCardSaved
    )
}
