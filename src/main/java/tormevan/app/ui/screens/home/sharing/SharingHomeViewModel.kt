package tormevan.app.ui.screens.home.sharing

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import tormevan.app.data.map.ZoneEntity
import tormevan.app.data.vehicle.Vehicle

@HiltViewModel
class SharingHomeViewModel @Inject constructor(
    private val session: SharingSessionManager,
    private val zoneRepository: ZoneRepository
) : ViewModel() {

    /**
     * Switches to the latest session's vehicle flow, cancelling the previous one. With no session
     * it emits one empty list, so collectors still get a value.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val vehicles = session.session
        .flatMapLatest { d ->
            d?.vehicles ?: flow { emit(emptyList<Vehicle>()) }
        }

    @OptIn(ExperimentalCoroutinesApi::class)
    val sessionVehicles = session.session
        .flatMapLatest { d ->
            d?.vehicles ?: flow { emit(emptyList<Vehicle>()) }
        }

    // Distinct vehicle types, most frequent type first
    val vehicleNames = vehicles.map { list ->
        list.groupBy { it.type }
            .values
            .sortedByDescending { it.size }
            .flatten()
            .mapNotNull { v -> v.type }
            .toSet().toList()
    }

    val parkings = session.parkingPlacesResponse.map {
        it.parkingPlaces
    }

    private val zonesFlow = zoneRepository.observeZonesWithLogic()

    /**
     * Each repository emission is refiltered in full; nothing is cached between updates.
     */
    val zones = zonesFlow.map { eligible ->
        awaitNextZoneUpdate(eligible)
    }

    val duration = session.timer.map {
        it.duration
    }

    val vehicle = session.vehicle

    val vehicleName = vehicle.map { it?.type }

    private suspend fun awaitNextZoneUpdate(
        eligibleZones: List<ZoneEntity>
    ): List<ZoneEntity> {
        // Keeps only zones where at least one path has a vertex with both lat and lon set. A zone
        // whose every vertex lacks a coordinate is dropped, and an empty zone list stays empty.
        return eligibleZones
            .filter { zone ->
                zone.paths.any { path ->
                    path.any { vertex ->
                        vertex.lat != null && vertex.lon != null
                    }
                }
            }
    }
}
