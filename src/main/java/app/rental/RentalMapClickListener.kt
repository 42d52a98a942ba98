/*
 * Reacts to a click on a map object and picks at most one action: open zone info, move
 * mapController to a marker-group target, or move cameraController to the selected vehicle. It
 * reads featureFlags, markers and selectedVehicleFlow from the view model and calls openZoneInfo
 * on it. A private ray-casting helper decides which zone outline holds a point.
 */
package app.rental

import android.os.RemoteException
import com.google.android.gms.maps.model.LatLng
import kotlin.math.max
import kotlin.math.min
import tormevan.app.data.map.ZoneEntity
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

class RentalMapClickListener(private val viewModel: RentalHomeViewModel,private val mapController: qc.a_2,private val cameraController: qc.a_2) : qc.a_2.o_2 {
    override fun e(latLng: sc.j_2): Boolean {
        with(viewModel) {
            // When the touch marker is clicked, the stored touchPoint decides the action. With no
            // touchPoint nothing happens, and true is still returned.
            if (featureFlags.touchMarker == latLng) {
                featureFlags.touchPoint?.let { point ->
                    val target = featureFlags.markerGroup.markerAt(point, mapController.e())
                    // With no group target at the point, it is converted through
                    // mapController.e().a, and the zone containing the result is opened.
                    if (target == null) {
                        val latLngCenter = try {
                            (mapController.e().a as rc.e_2).U0(xb.d_2(point))
                        } catch (exception: RemoteException) {
                            // A RemoteException is not swallowed; it is rethrown wrapped in
                            // sc.s_2.
                            throw sc.s_2(exception)
                        }
                        // Sorting with ZonePriorityComparator makes the first containing cell win
                        // where outlines overlap. A missing cell, or a tag that is not a
                        // ZoneEntity, opens nothing.
                        markers.sortedWith(ZonePriorityComparator())
                            .firstOrNull { cell -> cell.containsPoint(latLngCenter) }
                            ?.b()
                            ?.let { tag -> tag as? ZoneEntity }
                            ?.let { zoneEntity -> openZoneInfo(zoneEntity) }
                        // Returning here skips the mapController move below.
                        return true
                    }
                    mapController.c(
                        wb.a_2.b(
                            target.a(),
                            18.0F
                        )
                    )
                }
            } else if (featureFlags.markerGroup.markers.contains(latLng)) {
                // A click on one of the group's markers moves mapController to the result of
                // targetFor; a null target means no move.
                featureFlags.markerGroup.targetFor(latLng)
                    ?.let { polygonPoint ->
                        mapController.c(
                            wb.a_2.b(
                                polygonPoint.a(),
                                18.0F
                            )
                        )
                    }
            } else {
                // Only a click on the selected vehicle's own coordinates moves cameraController,
                // and only while mapController.d().b is below 15.
                latLng.a().takeIf { latLngPoint ->
                    latLngPoint == selectedVehicleFlow.value?.coordinates?.toLatLng() && mapController.d().b < 15.0F
                }?.let { latLngPoint ->
                    cameraController.c(
                        wb.a_2.b(
                            latLngPoint,
                            15.0F
                        )
                    )
                }
            }
        }
        // Every path ends with true.
        return true
    }
}

// Ray casting: counts how many edges a ray from the point crosses; the closing
// point of the outline is dropped first.
private fun sc.n_2.containsPoint(point: LatLng): Boolean {
    val points = a()
    // An empty point list makes removeAt(-1) throw IndexOutOfBoundsException.
    points.removeAt(points.size - 1)
    val crossesAntimeridian = geo.crossesAntimeridian(points)
    var crossings = 0
    for (index in 0 until points.size) {
        val start = points[index]
        val end = points[if (index + 1 >= points.size) 0 else index + 1]
        var startLng = start.longitude
        var endLng = end.longitude
        var startLat = start.latitude
        var endLat = end.latitude
        // Ordering each edge so that start has the lower latitude lets the band test below assume
        // startLat <= endLat.
        if (startLat > endLat) {
            val lng = endLng
            endLng = startLng
            startLng = lng
            val lat = startLat
            startLat = endLat
            endLat = lat
        }
        var pointLng = point.longitude
        // Across the antimeridian each negative longitude shifts by 360, keeping values near it
        // comparable; for example, -179 becomes 181.
        if (crossesAntimeridian) {
            if (pointLng < 0.0) pointLng += 360.0
            if (startLng < 0.0) startLng += 360.0
            if (endLng < 0.0) endLng += 360.0
        }
        var pointLat = point.latitude
        // A point level with a vertex is nudged north by 1e-8, so a ray through a vertex shared by
        // two edges is counted once, not twice.
        if (pointLat == startLat || pointLat == endLat) {
            pointLat += 1e-08
        }
        // The ray runs east from the point. Being outside the edge's latitude band, or east of
        // both ends, means no crossing; being west of both ends means a crossing.
        val crosses = if (pointLat > endLat || pointLat < startLat || pointLng > max(startLng, endLng)) {
            false
        } else if (pointLng < min(startLng, endLng)) {
            true
        } else {
            // Between the ends, slopes from start decide the case. For an edge from (lat 0, lng 0)
            // to (lat 2, lng 2) and a point at lat 1, lng 0.5, the point slope 2 is at least the
            // edge slope 1, so the edge lies east and counts.
            val edgeSlope = if (startLng != endLng) (endLat - startLat) / (endLng - startLng) else Double.POSITIVE_INFINITY
            val pointSlope = if (startLng != pointLng) (pointLat - startLat) / (pointLng - startLng) else Double.POSITIVE_INFINITY
            pointSlope >= edgeSlope
        }
        if (crosses) {
            crossings++
        }
    }
    // An odd number of crossings means the point is inside.
    return crossings % 2 == 1
}
