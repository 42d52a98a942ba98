package app.ride

import android.location.Location
import tormevan.app.data.vehicle.Vehicle

/**
 * Distances from a vehicle's coordinates, measured as the home screen measures them for the
 * nearest vehicle.
 */
object VehicleDistanceUtils {
    /** Metres from [vehicle] to [location]. */
    @JvmStatic
    fun distanceBetween(vehicle: Vehicle, location: Location): Float = Location("tempLocation").apply {
        longitude = vehicle.coordinates.longitude
        latitude = vehicle.coordinates.latitude
    }.distanceTo(location)
}
