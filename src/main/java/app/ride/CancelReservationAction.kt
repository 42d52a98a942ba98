/*
 * Suspending action that cancels the reservation through the view model's ride repository.
 */
package app.ride

import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel

class CancelReservationAction(
    private val viewModel: VehicleCardViewModel
) {
    suspend operator fun invoke() = viewModel.rideRepository.cancelReservation()
}
