/*
 * Function object that sets the view model's vehicleCardButtonLoading back to 0.
 */
package app.rental

import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

class ClearSelectedIndexAction(private val viewModel: RentalHomeViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.vehicleCardButtonLoading.value = 0
    }
}
