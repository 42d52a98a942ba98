/*
 * Marks the marketing checkbox as loading while its update request is running.
 */
package tormevan.app.ui.screens.profile

object ShowAgreeMarketingLoading : (ProfileViewModel.ProfileViewState) -> ProfileViewModel.ProfileViewState {
    override fun invoke(prev: ProfileViewModel.ProfileViewState) = prev.copy(isAgreeMarketingLoading = true)
}
