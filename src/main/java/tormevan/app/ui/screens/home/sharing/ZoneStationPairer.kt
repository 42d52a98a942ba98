package tormevan.app.ui.screens.home.sharing

import tormevan.app.data.map.ZoneEntity
import tormevan.app.data.vehicle.Station

class ZoneStationPairer(
    private val zones: List<ZoneEntity>,
    private val stations: List<Station>
) {
    /**
     * Returns the held zones and stations as a Pair, zones first, without changing either list.
     */
    fun pair(): Pair<List<ZoneEntity>, List<Station>> {
        return Pair(zones, stations)
    }
}
