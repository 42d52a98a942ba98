/*
 * Passes the zone list through only when a selection exists or time remains, and otherwise yields
 * an empty list.
 */
package tormevan.app.ui.screens.home.sharing

import app.vehicle.model.VehicleRepository
import tormevan.app.data.map.ZoneEntity

class FilteredZonesCombiner(
    private val zones: List<ZoneEntity>,
    private val zoneSelection: VehicleRepository.VehicleFetcherArgs?,
    private val remainingMillis: Long
) {
    fun combine(): List<ZoneEntity> {
        // Example: a null selection with 0 ms left gives an empty list, while 1 ms or more keeps
        // every zone.
        return if (zoneSelection != null || remainingMillis >= 1L) {
            zones
        } else {
            emptyList()
        }
    }
}
