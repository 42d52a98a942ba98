package geo

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import tormevan.core.data.map.Coordinates

/** The point of a location fix on the map. */
fun Location.toLatLng() = LatLng(latitude, longitude)

/** The point of API coordinates on the map. */
fun Coordinates.toLatLng() = LatLng(latitude, longitude)
