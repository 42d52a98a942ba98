/*
 * A sealed set of camera commands for the map.
 */
package app.home

import android.location.Location
import com.google.android.gms.maps.model.LatLngBounds

/**
 * Each variant either animates or jumps to a Location, or animates to fit LatLngBounds, and
 * overrides toString with a shorter label.
 */
sealed class CameraUpdate {

    data class AnimateCameraToLocation(val location: Location) : CameraUpdate() {
        override fun toString(): String = "AnimateCamera(location=$location)"
    }

    data class MoveCameraToLocation(val location: Location) : CameraUpdate() {
        override fun toString(): String = "MoveCamera(location=$location)"
    }

    data class AnimateCameraToBounds(val latLngBounds: LatLngBounds) : CameraUpdate() {
        override fun toString(): String = "AnimateCameraLatLngBounds(latLngBounds=$latLngBounds)"
    }

}
