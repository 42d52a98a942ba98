/*
 * Serializable holder of a waypoint index and a list of places. hashCode is the list hash times 31
 * plus the index; for example, 10*31+2 = 312.
 */
package app.taxi.ui

import tormevan.app.data.taxi.Place
import java.io.Serializable

data class TaxiWhereToGoChooseOnMapResult(val waypointIndex: Int, val waypoints: List<Place>): Serializable {
    override fun hashCode(): Int = waypoints.hashCode() * 31 + waypointIndex

    override fun toString(): String =
        "TaxiWhereToGoChooseOnMapResult(waypoints=" + waypoints + ", waypointIndex=" + waypointIndex + ")"
}
