/*
 * Suspending callback that pauses the ride for its stored vehicle id through the view model's user
 * provider.
 */
package app.rental

import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

internal class LockVehicleCoroutine(
    private val viewModel: RentalHomeViewModel,
    private val vehicleId: Int,
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.userProvider.pauseRide(vehicleId)
    }
}
