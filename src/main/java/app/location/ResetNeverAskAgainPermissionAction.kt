package app.location

import tormevan.core.ui.screens.belmetra.BelmeTraViewModel

class ResetNeverAskAgainPermissionAction(
    private val model: BelmeTraViewModel
) {
    suspend operator fun invoke() {
        // Only the never-ask-again flag is cleared; other stored preferences are left in place.
        model.locationProvider.resetNeverAskAgainLocationPermission()
    }
}
