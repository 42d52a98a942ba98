package tormevan.app.ui.screens.home.taxi

import android.content.Context
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.flow.FlowCollector
import app.home.CameraUpdate as MapCameraEvent
import app.gesture.DeviceInfo.dpToPx
import geo.toLatLng
import tormevan.app.ui.screens.home.sharing.SharingCamera

internal class MapOverlayStateCollector(
    private val map: SharingCamera,
    private val context: Context,
) : FlowCollector<MapCameraEvent?> {
    /**
     * A null event or an unknown kind leaves the camera as it is. The camera is the home's map
     * (SharingCamera): Google's map on a device, the map stand-in here.
     */
    override suspend fun emit(value: MapCameraEvent?) {
        if (value is MapCameraEvent.AnimateCameraToLocation) {
            map.moveTo(value.location)
        } else if (value is MapCameraEvent.AnimateCameraToBounds) {
            // A padding of 90 dp is turned into pixels for the current screen density, so the
            // bounds stay clear of the map edges.
            map.fit(
                    value.latLngBounds,
                    dpToPx(90f, context).toInt(),
            )
        } else if (value is MapCameraEvent.MoveCameraToLocation) {
            // Moves at once, as the two cases above do on the home's camera.
            map.moveTo(value.location)
        }
    }
}
