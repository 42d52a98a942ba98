/*
 * Hides the vehicle card dialog by setting the view model's isShowingDialog flag to false.
 */
package app.ride

import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel

class VehicleCardDismissAction(
    private val viewModel: VehicleCardViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.isShowingDialog.value = false
    }
}
