/*
 * Sets the view model's vehicleCardButtonLoading value to 0 when called as a plain callback.
 */
package app.rental

import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

class ResetSelectionAction(private val viewModel: RentalHomeViewModel) : () ->  Unit {
    override fun invoke() {
        viewModel.vehicleCardButtonLoading.value = 0
    }
}
