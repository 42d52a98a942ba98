/*
 * After a ride ends, removes its vehicle from the tracked ids and drops or prunes the cached ride
 * data. If the removed vehicle was selected, it picks a new selection, then marks the vehicles
 * fetch stale so the list reloads.
 */
package app.ride

import endride.EndRideResult
import app.home.ReservationStatus
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel

class NavigationResultObserver(
    private val viewModel: SharingHomeViewModel
) {
    suspend operator fun invoke(result: EndRideResult) {
        val newIds = viewModel.vehicleIds.value - result.vehicleId
        viewModel.vehicleIds.value = newIds
        // Once no ids remain, the fetcher is cleared, so there is no cache left to prune.
        if (newIds.isEmpty()) {
            viewModel.reservedCount.value = 1
            viewModel.rideFetcher.value = null
            viewModel.restoreAwaitingConfirm()
        } else {
            viewModel.rideFetcher.value?.updateCache { response ->
                val filtered = response.vehicles.filter { it.id != result.vehicleId }
                response.copy(vehicles = filtered)
            }
        }
        val selectedId = viewModel.selectedVehicleRideId.value
        // Only the removed vehicle's selection changes; e.g. ids {3, 5}, ride on 3 ends with 3
        // selected, so 5 is chosen if it is in vehicles, else null.
        if (selectedId != null && selectedId !in newIds) {
            var newSelected: Int? = null
            if (newIds.isNotEmpty()) {
                val vehicles = viewModel.vehicles.value
                newSelected = vehicles
                    ?.firstOrNull { it.id == newIds.first() }
                    ?.id
            } else {
                // No reservation (null) gives zero
                // remaining time, so nothing gets selected.
                val direction: ReservationStatus.Reservation? = viewModel.vehicleRepository.rideState.value
                val remaining = direction?.remainingMillis() ?: 0L
                if (remaining != 0L) {
                    // The reservation's own vehicle wins, and otherwise the first vehicle with
                    // reservation seconds left is used.
                    newSelected = direction?.vehicleId
                        ?: viewModel.vehicles.value
                            ?.firstOrNull { (it.leftReservationSeconds ?: 0) > 0 }
                            ?.id
                }
            }
            viewModel.selectedVehicleRideId.value = newSelected
        }
        viewModel.vehiclesFetcher.markStale()
    }
}
