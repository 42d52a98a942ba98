package app.location

import tormevan.app.ui.screens.belmetra.BelmeTraViewModel

class SetNeverAskAgainPermissionAction(
    private val model: BelmeTraViewModel
) {
    suspend operator fun invoke() {
        // Removes every stored preference, not only permission-related ones.
        model.preferences.clearAll()
    }
}
