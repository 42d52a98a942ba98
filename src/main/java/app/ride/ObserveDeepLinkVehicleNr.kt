/*
 * Watches the deep-link number in the user profile and selects the vehicle in the filtered list
 * whose nr matches it. The profile flow is mapped to its deepLinkNr and deduplicated. It is then
 * combined with the vehicle list, so a match is retried whenever either side changes. After a
 * match, the session DataStore's vehicle id is rewritten in a separate coroutine on the view model
 * scope.
 */
package app.ride

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel
import deeplink.setVehicleId
import profile.UserProfile

class ObserveDeepLinkVehicleNr(
    private val viewModel: SharingHomeViewModel,
) {
    class VehicleNrFlow(
        val source: Flow<UserProfile>,
    ): Flow<String> {
        class MapToVehicleNrCollector(private val downstream: FlowCollector<String>): FlowCollector<UserProfile> {
            override suspend fun emit(value: UserProfile) {
                downstream.emit(value.deepLinkNr)
            }
        }

        override suspend fun collect(collector: FlowCollector<String>) =
            source.collect(MapToVehicleNrCollector(collector))
    }

    class RefreshVehicleList(
        private val viewModel: SharingHomeViewModel,
    ) {
        suspend operator fun invoke() {
            viewModel
                .rideSessionRepository
                .dataStore
                .updateData {
                    // updateData applies this change to a mutable copy of the preferences and
                    // writes the result back as one transaction.
                    it.toMutablePreferences().apply { setVehicleId("") }
                }
        }
    }

    class MatchDeepLinkVehicle(
        private val viewModel: SharingHomeViewModel,
    ) {
        suspend operator fun invoke(plateNr: String, vehicles: List<Vehicle>?) {
            if (viewModel.canCloseBottomSheet(false) && vehicles != null) {
                val linkedVehicle = vehicles.firstOrNull { it.nr == plateNr }
                if (linkedVehicle != null) {
                    viewModel.selectedVehicleRideId.value = linkedVehicle.id

                    // Launched rather than awaited, so the transform returns without waiting for
                    // the DataStore write.
                    viewModel.viewModelScope.launch {
                        RefreshVehicleList(viewModel)()
                    }
                }
            }
        }
    }

    suspend operator fun invoke() {
        val plateNr = VehicleNrFlow(
            source = viewModel
                .rideSessionRepository
                .userProfile()
        ).distinctUntilChanged()

        // combine emits only after both flows have produced a value, then again on each new value
        // from either one; collect() suspends here for as long as the flows keep running.
        combine(
            plateNr,
            viewModel.filteredVehicles,
            transform = { first, second -> MatchDeepLinkVehicle(viewModel)(first, second) }
        ).collect()
    }
}
