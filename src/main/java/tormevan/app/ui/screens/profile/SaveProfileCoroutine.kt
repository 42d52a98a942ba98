/*
 * Saves the name taken from the captured state together with the email that passed validation.
 */
package tormevan.app.ui.screens.profile

class SaveProfileCoroutine(
    private val model: ProfileViewModel,
    private val email: String,
    private val state: ProfileViewModel.ProfileViewState
) {
    suspend operator fun invoke() = model.profileRepository.updateUser(name = state.name, email = email)
}
