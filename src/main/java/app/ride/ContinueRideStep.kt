/*
 * Resumes a ride by passing the stored vehicle id to the ride repository as scooterId.
 */
package app.ride

import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel

class ContinueRideStep(
    private val viewModel: VehicleCardViewModel,
    private val vehicleId: Int,
) {
    suspend operator fun invoke() =
        viewModel.rideRepository.continueRide(
            scooterId = vehicleId
        )
}
