/*
 * Coordinate callback that does nothing with the LatLng it receives.
 */
package app.ridehistory.map

import com.google.android.gms.maps.model.LatLng

object LatLngIgnoreAction : (LatLng) -> Unit {
    override fun invoke(latLng: LatLng) {}
}
