/*
 * Rolls back a failed marketing change by storing the opposite of the requested value.
 */
package tormevan.app.ui.screens.profile

class SetAgreeMarketingNegated(val value: Boolean) : (ProfileViewModel.ProfileViewState) -> ProfileViewModel.ProfileViewState {
    override fun invoke(prev: ProfileViewModel.ProfileViewState) = prev.copy(agreeMarketing = !value)
}
