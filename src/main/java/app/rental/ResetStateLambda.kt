/*
 * Callback that resets the vehicle card's button loading state to zero.
 */
package app.rental

import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

internal class ResetStateLambda(
    private val viewModel: RentalHomeViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.vehicleCardButtonLoading.value = 0
    }
}
