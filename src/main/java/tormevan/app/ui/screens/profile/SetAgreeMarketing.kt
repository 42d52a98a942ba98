/*
 * Shows the requested marketing choice immediately and blocks further clicks until
 * EnableAgreeMarketingClickable runs when the request finishes.
 */
package tormevan.app.ui.screens.profile

class SetAgreeMarketing(val value: Boolean) : (tormevan.app.ui.screens.profile.ProfileViewModel.ProfileViewState) -> tormevan.app.ui.screens.profile.ProfileViewModel.ProfileViewState {
    override fun invoke(prev: ProfileViewModel.ProfileViewState) = prev.copy(
        agreeMarketing = value, isAgreeMarketingClickable = false
    )
}
