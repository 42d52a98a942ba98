package tormevan.app.ui.screens.home.taxi

import android.content.Context
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.flow.FlowCollector
import app.home.CameraUpdate as MapCameraEvent
import app.gesture.DeviceInfo.dpToPx
import geo.toLatLng

internal class MapOverlayStateCollector(
    private val map: GoogleMap,
    private val context: Context,
) : FlowCollector<MapCameraEvent?> {
    /**
     * A null event or an unknown kind leaves the camera as it is.
     */
    override suspend fun emit(value: MapCameraEvent?) {
        if (value is MapCameraEvent.AnimateCameraToLocation) {
            map.animateCamera(CameraUpdateFactory.newLatLng(value.location.toLatLng()))
        } else if (value is MapCameraEvent.AnimateCameraToBounds) {
            // A padding of 90 dp is turned into pixels for the current screen density, so the
            // bounds stay clear of the map edges.
            map.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    value.latLngBounds,
                    dpToPx(90f, context).toInt(),
                ),
            )
        } else if (value is MapCameraEvent.MoveCameraToLocation) {
            // Moves at once with no animation, unlike the two cases above.
            map.moveCamera(CameraUpdateFactory.newLatLng(value.location.toLatLng()))
        }
    }
}
