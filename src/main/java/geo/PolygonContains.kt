package geo

import com.google.android.gms.maps.model.LatLng

/**
 * Whether the point lies inside the polygon (ray casting: a point inside crosses the outline an
 * odd number of times). Longitudes are shifted by 360 where one is negative, as the map's own
 * tap test does, so a polygon across the antimeridian still works.
 */
fun containsLocation(polygon: List<LatLng>, point: LatLng): Boolean {
    var inside = false
    var j = polygon.size - 1
    for (i in polygon.indices) {
        val a = polygon[i]
        val b = polygon[j]
        var pointLng = point.longitude
        var aLng = a.longitude
        var bLng = b.longitude
        if (pointLng < 0.0 || aLng < 0.0 || bLng < 0.0) {
            pointLng += 360.0
            aLng += 360.0
            bLng += 360.0
        }
        if ((a.latitude > point.latitude) != (b.latitude > point.latitude) &&
            pointLng < (bLng - aLng) * (point.latitude - a.latitude) / (b.latitude - a.latitude) + aLng
        ) {
            inside = !inside
        }
        j = i
    }
    return inside
}
