package app.ride

import android.location.Location
import tormevan.app.data.vehicle.VehicleStatusResponse
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel

/**
 * Asks for the status of the vehicle with the scanned or typed [code], from the rider's
 * [location] as read when the code arrived at home.
 */
class GetVehicleStatusCoroutine(
    private val model: SharingHomeViewModel,
    private val code: String,
    private val location: Location?,
) : suspend () -> VehicleStatusResponse {
    override suspend fun invoke(): VehicleStatusResponse = model.getVehicleStatus(code, location)
}
