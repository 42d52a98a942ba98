/*
 * Applies a vehicle pause-state result to the cached ride response, swapping in a paused or
 * unpaused copy only for the vehicle whose id matches.
 */
package app.ride

import app.home.VehiclePauseStateResult
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel

class NavigationResultCollector(
    private val event: VehiclePauseStateResult,
    private val viewModel: SharingHomeViewModel
) {
    fun collect() {
        // If rideFetcher holds null nothing happens; if no id matches, the list is rebuilt with
        // the same items.
        viewModel.rideFetcher.value?.updateCache { response ->
            response.copy(
                vehicles = response.vehicles.map { v ->
                    if (v.id == event.vehicleId) v.withPaused(event.isPaused) else v
                }
            )
        }
    }
}
