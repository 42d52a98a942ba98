/*
 * Callback that clears the view model's vehicle-availability loading flag by setting it to false.
 */
package app.rental

import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

internal class ClearDialogFlagLambda(
    private val viewModel: RentalHomeViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.vehicleAvailabilityLoadingState.value = false
    }
}
