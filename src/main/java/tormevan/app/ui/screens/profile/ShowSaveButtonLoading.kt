/*
 * Puts the save button into its loading state when saving starts.
 */
package tormevan.app.ui.screens.profile

object ShowSaveButtonLoading : (ProfileViewModel.ProfileViewState) -> ProfileViewModel.ProfileViewState {
    override fun invoke(prev: ProfileViewModel.ProfileViewState) = prev.copy(saveButtonLoading = true)
}
