/*
 * Callback that closes the vehicle card's dialog by setting isShowingDialog to false.
 */
package app.ride

import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel

class ClearStateAction(private val viewModel: VehicleCardViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.isShowingDialog.value = false
    }
}
