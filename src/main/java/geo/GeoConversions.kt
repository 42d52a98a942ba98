@file:JvmName("LocationExtensions")

package geo

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import tormevan.core.data.map.Coordinates

/** The map's LatLng for a vehicle's coordinates. */
fun Coordinates.toLatLng(): LatLng = LatLng(latitude, longitude)

/** The map's LatLng for a device location. */
fun Location.toLatLng(): LatLng = LatLng(latitude, longitude)

/** A Location at the coordinates, for the camera's location events. */
fun Coordinates.toLocation(): Location = Location("").also {
    it.latitude = latitude
    it.longitude = longitude
}
