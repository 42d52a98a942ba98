/*
 * Returns the stations, zones and zone count it was built with as one Triple, in that order,
 * without changing them.
 */
package tormevan.app.ui.screens.home.sharing

import tormevan.app.data.map.ZoneEntity as Zone
import tormevan.app.data.vehicle.Station

class FilteredStationsCombiner(
    private val stations: List<Station>,
    private val zones: List<Zone>,
    private val zoneCount: Int
) {
    fun combine(): Triple<List<Station>, List<Zone>, Int> {
        return Triple(stations, zones, zoneCount)
    }
}
