/*
 * Handles map overlays for zones. Companion helpers pick a zone's color string and test whether a
 * zone's bounds meet the map's bounds, which are widened when the check at b0_2.h is under 5000.
 * An instance holds two string-keyed maps of objects and creates zone markers that share one icon,
 * built on first use and reused afterwards. clear runs calls on each stored object and then
 * empties both maps.
 */
package app.map

import app.ui.m0_2
import android.os.RemoteException
import androidx.activity.b0_2
import androidx.appcompat.widget.q_2
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import nb.p_2
import qickscooters.app.R
import tormevan.app.data.map.ZoneEntity
import sc.j_2
import sc.k_2
import sc.n_2
import sc.s_2

class ZoneOverlayManager {
    var iconDescriptor: sc.a_2? = null
    val markers = HashMap<String, n_2>()
    val zones = HashMap<String, j_2>()

    companion object {

        // A ParkZone with no color gets its own fallback string. Any other type with no color gets
        // the second fallback, and a zone with a color set returns it unchanged.
        fun zoneColor(zone: ZoneEntity): String {
            val str = if (zone.type == "ParkZone") {
                zone.color ?: "21C378"
            } else {
                zone.color
            }
            return str ?: "FB4747"
        }

        fun isBoundsVisible(zoneBounds: LatLngBounds, map: qc.a_2): Boolean {
            val mapBounds: LatLngBounds
            if (b0_2.h(map) < 5000.0f) {
                // Close in, the checked area is widened to at least 5 km around the camera target
                val center = map.d().a
                // Including the two points derived from center can only grow the bounds, never
                // shrink them.
                mapBounds = map.e().c().e.including(m0_2.h(center, 7072.0, 45.0)).including(m0_2.h(center, 7072.0, 225.0))
            } else {
                mapBounds = map.e().c().e
            }
            return mapBounds.boundsIntersect(zoneBounds)
        }

        // Checks the four corners of other first, and if none lies inside this, falls back to a
        // strict overlap test. For example, with this spanning latitude 0..10 and other spanning
        // 5..15 (longitudes overlapping), 10 > 5 and 0 < 15 hold, so the result is true.
        fun LatLngBounds.boundsIntersect(other: LatLngBounds): Boolean {
            val southWest = other.southwest
            val northEast = other.northeast
            if (contains(northEast) || contains(southWest) || contains(LatLng(southWest.latitude, northEast.longitude)) || contains(LatLng(northEast.latitude, southWest.longitude))) {
                return true
            }
            return (northeast.latitude > southWest.latitude && northeast.longitude > southWest.longitude && southwest.latitude < northEast.latitude && southwest.longitude < northEast.longitude)
        }
    }

    fun addZoneMarker(map: qc.a_2, geoPoint: LatLng): j_2 {
        // If building the icon throws, the RemoteException is rethrown wrapped in s_2 and
        // iconDescriptor stays null, so the next call tries again.
        if (iconDescriptor == null) {
            iconDescriptor = try {
                val factory = q_2.a
                p_2.h(factory, "IBitmapDescriptorFactory is not initialized")
                sc.a_2(factory.y1(R.drawable.map_zone_gray))
            } catch (e: RemoteException) {
                throw s_2(e)
            }
        }
        val markerOptions = k_2()
        markerOptions.c(geoPoint)
        markerOptions.e = 0.5f
        markerOptions.f = 0.5f
        markerOptions.d = iconDescriptor
        markerOptions.n = 0.0f
        // The returned object is not stored in markers or zones here.
        return map.a(markerOptions)
    }

    fun clear() {
        // A RemoteException on any entry is rethrown wrapped in s_2 and ends the loop before
        // markers.clear() runs.
        for (entry in markers.entries) {
            val next = entry.value
            next.c(null)
            try {
                next.a.C0()
            } catch (e: RemoteException) {
                throw s_2(e)
            }
        }
        markers.clear()
        for (entry in zones.entries) {
            com.google.gson.internal.g_2.c(entry.value)
        }
        zones.clear()
    }
}
