package tormevan.app.ui.screens.home.sharing

class ZoneStationPairer(
    private val zones: List<TormevanApi.Zone>,
    private val stations: List<TormevanApi.Station>
) {
    fun pair(): Pair<List<TormevanApi.Zone>, List<TormevanApi.Station>> {
        // Returns both lists unchanged.
        return Pair(zones, stations)
    }
}
