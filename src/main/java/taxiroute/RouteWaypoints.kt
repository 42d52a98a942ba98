package taxiroute

import tormevan.app.data.taxi.Place

/** The stops of a taxi route and the index of the stop whose place is being chosen on the map. */
data class RouteWaypoints(
    val waypoints: List<Place>,
    val waypointIndex: Int,
)
