/*
 * Fits the map camera around a route, then shifts it vertically by half of a given offset.
 */
package app.ridehistory.map

import android.content.Context
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.delay

private class MapCameraAnimation(
    private val routePoints: List<LatLng>,
    private val cameraState: CameraPositionState,
    private val context: Context,
    private val mapHeight: Float,
    private val scrollOffset: Float
) {
    suspend fun run() {
        // With no points there are no bounds to build, so the camera is left as it is.
        if (routePoints.isEmpty()) return

        val bounds = LatLngBounds.Builder().apply {
            routePoints.forEach { include(it) }
        }.build()

        // The fitted box is 70% of the display width and 70% of the map height, with zero padding;
        // for example, 1080 px and 2000 px give a 756 by 1400 box.
        val screenWidth =
            (context.resources.displayMetrics.widthPixels * 0.7).toInt()
        val usableMapHeight =
            (mapHeight * 0.7).toInt()

        // Zoom + center to route
        cameraState.move(
            CameraUpdateFactory.newLatLngBounds(
                bounds,
                screenWidth,
                usableMapHeight,
                0
            )
        )

        delay(100)

        // A negative y value scrolls the camera up, so a 300 px offset moves it 150 px after the
        // short pause.
        cameraState.move(
            CameraUpdateFactory.scrollBy(
                0f,
                -(scrollOffset / 2f)
            )
        )
    }
}
