/*
 * Callback that clears the card's locating state by setting isLocating to false.
 */
package app.ride

import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel

class ResetFlagAction2(private val viewModel: VehicleCardViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.isLocating.value = false
    }
}
