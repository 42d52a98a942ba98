package app.ride

import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel

/**
 * Callback that clears the ride-locked flag on the view model.
 */
private class HideDialogAction(val viewModel: SharingHomeViewModel) : () -> Unit {
    override fun invoke() { viewModel.isRideLocked.value = false }
}
