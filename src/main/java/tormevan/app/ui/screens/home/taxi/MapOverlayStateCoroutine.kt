/*
 * Suspends for the life of the camera-update flow, giving each update, null included, to a new
 * MapOverlayStateCollector that moves the shared camera or fits bounds with 90 dp padding.
 */
package tormevan.app.ui.screens.home.taxi

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.flow.Flow
import tormevan.app.ui.screens.home.sharing.SharingCamera
import app.home.CameraUpdate as MapCameraEvent

internal class MapOverlayStateCoroutine(
    private val cameraUpdates: Flow<MapCameraEvent?>,
    private val map: SharingCamera,
    private val context: Context,
) {
    suspend fun execute() {
        cameraUpdates.collect(MapOverlayStateCollector(map = map, context = context))
    }
}
