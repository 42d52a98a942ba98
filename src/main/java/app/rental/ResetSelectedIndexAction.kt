/*
 * Function object that sets vehicleCardButtonLoading to 0, the same as ClearSelectedIndexAction.
 */
package app.rental

import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

class ResetSelectedIndexAction(private val viewModel: RentalHomeViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.vehicleCardButtonLoading.value = 0
    }
}
