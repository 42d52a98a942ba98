/*
 * Runs when a marketing request finishes, whether it succeeded or failed, making the checkbox
 * clickable again and ending its loading state.
 */
package tormevan.app.ui.screens.profile

object EnableAgreeMarketingClickable : (ProfileViewModel.ProfileViewState) -> ProfileViewModel.ProfileViewState {
    override fun invoke(prev: ProfileViewModel.ProfileViewState) = prev.copy(isAgreeMarketingClickable = true, isAgreeMarketingLoading = false)
}
