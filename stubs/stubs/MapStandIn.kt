// Stand-in for Google's map renderer (maps-compose's GoogleMap), which needs Play services' maps
// module and a GL surface that can't be had here: it receives the markers, zone polygons and camera
// moves that the sharing screen computes, and taps a marker or the bare map as a rider's finger would.
package stubs

import android.location.Location
import androidx.compose.runtime.SideEffect
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import tormevan.app.ui.screens.home.sharing.SharingCamera
import tormevan.app.ui.screens.home.sharing.SharingMap
import tormevan.app.ui.screens.home.sharing.SharingMapRenderer
import tormevan.app.ui.screens.home.sharing.SharingMarker
import tormevan.app.ui.screens.home.sharing.SharingPolygon

class MapStandIn : SharingCamera {
    private var shown: SharingMap? = null

    /** The renderer a screen is given in place of Google's map: it keeps what each composition draws. */
    val renderer: SharingMapRenderer = { map -> SideEffect { shown = map } }

    val markers: List<SharingMarker> get() = shown?.markers ?: emptyList()
    val polygons: List<SharingPolygon> get() = shown?.polygons ?: emptyList()

    /** Where the camera was sent, in order: a LatLng for a jump to a place, a LatLngBounds for a fit. */
    val cameraMoves = mutableListOf<Any>()

    override fun moveTo(location: Location) {
        cameraMoves += LatLng(location.latitude, location.longitude)
    }

    override fun fit(bounds: LatLngBounds, padding: Int) {
        cameraMoves += bounds
    }

    /** Taps the marker drawn under [key] ("vehicle-501", "station-3", "parking-11"). */
    fun tap(key: String) = markers.first { it.key == key }.onClick()

    /** Taps the map where no marker is. */
    fun tapMap(at: LatLng) = shown!!.onMapClick(at)
}
