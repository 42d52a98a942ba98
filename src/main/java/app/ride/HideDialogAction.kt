/*
 * A suspend function object that sets the view model's isRideLocked state to false.
 */
package app.ride

import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel

class HideDialogAction(val viewModel: SharingHomeViewModel) : suspend () -> Unit {
    override suspend fun invoke() { viewModel.isRideLocked.value = false }
}
