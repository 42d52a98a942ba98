/*
 * Animates a map circle's center and radius together in one launched coroutine, interpolating both
 * linearly on a shared progress value.
 */
package app.gesture

import android.location.Location
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Moves the circle from one point to another over about 500 ms, in 16 ms frames.
fun CoroutineScope.updatePosition(mapHandle: Circle, from: LatLng, to: LatLng, location: Location, startAccuracy: Double): Unit {
    launch {
        // 500 / 16 truncates to 31 frames, so step is 1/31 and progress climbs from about 0.032 to
        // about 1.0 on the last frame.
        val steps = 500 / 16L
        val step = 1.0F / steps
        val frameDelay = 16L
        for (i in 1L..steps) {
            val progress = i * step
            val position = LatLng(
                (to.latitude - from.latitude) * progress + from.latitude,
                (to.longitude - from.longitude) * progress + from.longitude
            )
            mapHandle.center = position
            // Radius moves from startAccuracy toward location.accuracy; for example, going from 40
            // to 10 gives about 25 at progress 0.5.
            mapHandle.radius = (location.accuracy - startAccuracy) * progress + startAccuracy
            delay(frameDelay)
        }
    }
}
