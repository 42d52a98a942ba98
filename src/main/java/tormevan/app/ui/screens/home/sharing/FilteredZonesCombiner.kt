package tormevan.app.ui.screens.home.sharing

import app.vehicle.model.VehicleRepository

class FilteredZonesCombiner(
    private val zones: List<TormevanApi.Zone>,
    private val zoneSelection: VehicleRepository.VehicleFetcherArgs?,
    private val remainingMillis: Long
) {
    fun combine(): List<TormevanApi.Zone> {
        // Zones are kept when a selection exists or at least 1 ms remains; otherwise the result is
        // empty.
        return if (zoneSelection != null || remainingMillis >= 1L) {
            zones
        } else {
            emptyList()
        }
    }
}
