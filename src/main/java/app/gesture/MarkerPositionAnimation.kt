/*
 * Slides a map marker between two points in a launched coroutine, setting a linearly interpolated
 * position on each frame.
 */
package app.gesture

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Moves the marker from one point to another over about 500 ms, in 16 ms frames.
fun CoroutineScope.updatePosition(markerHandle: Marker, from: LatLng, to: LatLng): Unit {
    launch {
        // Integer division gives 31 frames, so the slide takes at least about 496 ms and ends at
        // progress 31 × (1/31), about 1.0.
        val steps = 500 / 16L
        val step = 1.0F / steps
        val frameDelay = 16L
        for (i in 1L..steps) {
            val progress = i * step
            val position = LatLng(
                (to.latitude - from.latitude) * progress + from.latitude,
                (to.longitude - from.longitude) * progress + from.longitude
            )
            markerHandle.position = position
            delay(frameDelay)
        }
    }
}
