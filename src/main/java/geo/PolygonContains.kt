package geo

import com.google.android.gms.maps.model.LatLng
import kotlin.math.abs

/**
 * Whether the point lies inside the polygon (ray casting: a point inside crosses the outline an
 * odd number of times). When the polygon crosses the antimeridian, negative longitudes are
 * shifted by 360 each, so such a polygon still works.
 */
fun containsLocation(polygon: List<LatLng>, point: LatLng): Boolean {
    var inside = false
    val crossesAntimeridian = geo.crossesAntimeridian(polygon)
    var j = polygon.size - 1
    for (i in polygon.indices) {
        val a = polygon[i]
        val b = polygon[j]
        var pointLng = point.longitude
        var aLng = a.longitude
        var bLng = b.longitude
        if (crossesAntimeridian) {
            if (pointLng < 0.0) pointLng += 360.0
            if (aLng < 0.0) aLng += 360.0
            if (bLng < 0.0) bLng += 360.0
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

/** Whether an edge of the polygon spans more than 180 degrees of longitude, as one across the antimeridian does. */
fun crossesAntimeridian(polygon: List<LatLng>): Boolean = polygon.indices.any {
    abs(polygon[it].longitude - polygon[(it + 1) % polygon.size].longitude) > 180.0
}
