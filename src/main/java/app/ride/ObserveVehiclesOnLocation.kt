package app.ride

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel

/**
 * Once both the map-loading flag and the location flag are true, marks the vehicles as stale
 * and resets the map-loading flag.
 */
class ObserveVehiclesOnLocation(private val viewModel: SharingHomeViewModel) {
    /**
     * Suspends until the combined flow completes; each emission pair is checked, so the reset
     * below fires once per loading cycle.
     */
    suspend fun observe() {
        viewModel.isMapLoading
            .combine(viewModel.observer.locationAvailableFlow) { isLoading, isLocationReady ->
                if (isLoading && isLocationReady == true) {
                    viewModel.vehiclesFetcher.markStale()
                    // Clearing the flag stops repeated stale marking while location stays ready.
                    viewModel.isMapLoading.value = false
                }
            }
            .collect()
    }
}
