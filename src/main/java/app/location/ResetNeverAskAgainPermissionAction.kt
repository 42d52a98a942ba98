package app.location

import tormevan.app.ui.screens.belmetra.BelmeTraViewModel

class ResetNeverAskAgainPermissionAction(
    private val model: BelmeTraViewModel
) {
    suspend operator fun invoke() {
        // Only the access token is removed; other stored preferences are left in place.
        model.preferences.removeAccessToken()
    }
}
