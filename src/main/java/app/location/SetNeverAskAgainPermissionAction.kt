package app.location

import tormevan.core.ui.screens.belmetra.BelmeTraViewModel

class SetNeverAskAgainPermissionAction(
    private val model: BelmeTraViewModel
) {
    suspend operator fun invoke() {
        // Removes every stored preference, not only permission-related ones.
        model.locationProvider.clearAll()
    }
}
