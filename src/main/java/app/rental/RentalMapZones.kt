package app.rental

import app.util.ZoneNames
import com.google.android.gms.maps.model.LatLng
import kotlin.math.max
import kotlin.math.min
import tormevan.app.data.map.ParkZone
import tormevan.app.data.map.SpeedLimitZone
import tormevan.app.data.map.ZoneEntity
import tormevan.app.data.rent.RentZone
import tormevan.core.data.map.Area
import zone.ParkingZone

/**
 * A zone of the rental map as the zone info reads it (the [ZoneEntity] that RentalMapClickListener
 * finds on a zone's polygon): a rental zone, where the rented car is picked up and left, reads as a
 * parking zone, as do the plain zones of the rental zones' answer; a slow zone carries its speed.
 */
internal fun ParkingZone.toZoneEntity(): ZoneEntity {
    val type = if (this is SpeedLimitZone) "SpeedLimitZone" else "ParkZone"
    return ZoneEntity(
        ZoneNames.nameOf(type, id), type, area, color, priority, vehicleTypes, workHours, timezone,
        (this as? RentZone)?.badge ?: (this as? ParkZone)?.badge, (this as? SpeedLimitZone)?.speed, (this as? ParkZone)?.parkingLimits,
    )
}

// RentalMapClickListener's point-in-zone test, on the zone's area: ray casting counts how many
// edges a ray from the point crosses; the closing point of the outline is dropped first.
internal fun Area.containsPoint(point: LatLng): Boolean {
    // Removing the last point changes only this copy of the outline; this assumes it repeats the
    // first point, as a GeoJSON ring does.
    val points = toLatLngs()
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
        // The edge is put in order so startLat is never above endLat.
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
        // Nudging a point that sits on a vertex latitude stops it being counted for both edges
        // that meet there.
        if (pointLat == startLat || pointLat == endLat) {
            pointLat += 1e-08
        }
        val crosses = if (pointLat > endLat || pointLat < startLat || pointLng > max(startLng, endLng)) {
            false
        } else if (pointLng < min(startLng, endLng)) {
            true
        } else {
            val edgeSlope = if (startLng != endLng) (endLat - startLat) / (endLng - startLng) else Double.POSITIVE_INFINITY
            val pointSlope = if (startLng != pointLng) (pointLat - startLat) / (pointLng - startLng) else Double.POSITIVE_INFINITY
            pointSlope >= edgeSlope
        }
        if (crosses) {
            crossings++
        }
    }
    // Odd crossings mean inside; for example, 1 or 3 crossings is inside and 2 is outside.
    return crossings % 2 == 1
}
