/*
 * Sends the end-ride request via the view model's navigator with the args' vehicle id and current
 * photo files.
 */
package app.cydezo

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import tormevan.app.ui.screens.cydezo.CydeZoViewModel

/**
 * The timestamp is location.time in milliseconds divided by 1000, so 5500 becomes 5, and a null
 * location sends 0.
 */
suspend fun endRideCoroutine(
    model: CydeZoViewModel,
    latLng: LatLng?,
    location: Location?
) = model.navigator.endRide(
    scooterId = model.argsValue.vehicleId,
    userLatitude = latLng?.latitude,
    userLongitude = latLng?.longitude,
    userLocationTimestamp = ((location?.time?.div(1000L)) ?: 0L).toInt(),
    parkProofFiles = model.photoFiles.value
)
