/*
 * Suspending action that asks the view model's userProvider to continue the ride for vehicleId.
 */
package app.rental

import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

class UnlockVehicleCall(private val viewModel: RentalHomeViewModel, private val vehicleId: Int) {
    suspend operator fun invoke() = viewModel.userProvider.continueRide(vehicleId)
}
