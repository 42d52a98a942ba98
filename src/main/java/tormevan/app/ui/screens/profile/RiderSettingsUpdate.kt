/*
 * Copies only the marketing-checkbox flag from the rider settings into the profile state and
 * leaves every other field unchanged.
 */
package tormevan.app.ui.screens.profile

import tormevan.app.data.app.RiderSettings

class RiderSettingsUpdate(private val value: RiderSettings) :
    (ProfileViewModel.ProfileViewState) -> ProfileViewModel.ProfileViewState {
    override fun invoke(prev: ProfileViewModel.ProfileViewState) =
        prev.copy(marketingEmailsCheckboxEnabled = value.isMarketingCheckboxEnabled)
}
