/*
 * Receives each fleet id from a flow and, when it differs from the fleet that the view model's
 * current data belongs to, resets that data. emit forwards to handleFleetId2, which works on
 * shared view model state in three separate blocks: vehicles, parking places and zones. A block is
 * skipped when its reference value is null, and it acts only when the new id differs from the ids
 * it compares against. The zone block cancels any job held in zonesJob before it launches
 * GetZonesCoroutine in the view model's scope and stores the new job there.
 */
package app.ride

import fetch.Fetcher
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import lifecycle.ViewModelScopes
import tormevan.app.data.vehicle.ParkingPlacesResponse
import tormevan.app.data.vehicle.SelectedPaymentMethod
import tormevan.app.data.vehicle.VehiclesResponse
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel

class FleetIdCollector(private val viewModel: SharingHomeViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        handleFleetId2(value)
    }

    /**
     * Runs with the view model as receiver, so every unqualified name below reads or writes view
     * model state.
     */
    private suspend fun handleFleetId2(fleetId: Int) {
        with(viewModel) {
            // Fleet changed: reset the vehicles state
            vehiclesParams?.let { vehicleParams ->
                if (fleetId != vehicleParams.userFleetId && fleetId != selectedFilter.value?.userFleetId) {
                    // Reached only when the new id differs from both the id in vehiclesParams and
                    // the selected filter's id. For example, with both at 3, an emitted 5 resets
                    // the vehicles and an emitted 3 changes nothing.
                    selectedFilter.value = null

                    if (shouldResetVehicles(true)) {
                        // Replaces the cached vehicles with a placeholder entry at time 0, with
                        // ride id -1 and empty payment strings, instead of only marking them stale
                        // as the else branch does.
                        vehiclesFetcher.state.value =
                            Fetcher.CacheEntry(
                                0L,
                                VehiclesResponse(
                                    rideId = -1L,
                                    selectedPaymentMethod = SelectedPaymentMethod(
                                        cardName = "",
                                        paymentType = "",
                                    ),
                                ),
                            )
                        selectedVehicleRideId.value = null
                        stations.value = emptyList()
                    } else {
                        vehiclesFetcher.markStale()
                    }
                    // Runs after either branch, so the loading flag and the ride state are cleared
                    // however the vehicles were reset.
                    isLoadingVehicles.value = false
                    vehicleRepository.rideStateFlow.value = null
                }
            }

            // Fleet changed: reset the parking places
            parkingPlacesCount?.let { count ->
                if ((lastParkingPlacesCount == null || fleetId != lastParkingPlacesCount) &&
                    fleetId != count
                ) {
                    lastParkingPlacesCount = null
                    // The parking cache gets an empty response at time 0 after the remembered
                    // count is cleared.
                    parkingPlacesFetcher.state.value =
                        Fetcher.CacheEntry(
                            0L,
                            ParkingPlacesResponse(),
                        )
                }
            }

            // Fleet changed: reload the zones, cancelling a running load
            pendingZoneCount?.let { count ->
                if ((lastZoneCount == null || fleetId != lastZoneCount) &&
                    fleetId != count
                ) {
                    zoneRepository.reset()
                    lastZoneCount = null
                    // The new zone load runs in the view model's own scope and not in the scope of
                    // the collecting flow.
                    val scope = ViewModelScopes.scopeOf(this)
                    // The earlier zone load is cancelled before the new job replaces it in
                    // zonesJob, so the old job is not left running untracked.
                    zonesJob?.cancel(null)
                    zonesJob = scope.launch { GetZonesCoroutine(this@with).invoke(this) }
                }
            }
        }
    }
}
