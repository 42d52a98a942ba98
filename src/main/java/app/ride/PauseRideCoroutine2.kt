/*
 * A suspend callable that asks the view model's ride repository to pause the ride with the stored
 * id.
 */
package app.ride

import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel

internal class PauseRideCoroutine2(val viewModel: VehicleCardViewModel, val rideSharingRideId: Int) {
    suspend operator fun invoke() { viewModel.rideRepository.pauseRide(rideSharingRideId) }
}
