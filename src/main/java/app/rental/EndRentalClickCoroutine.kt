/*
 * Asks the view model's userProvider for the ending-ride status of the vehicle in the current
 * rental. It passes the device location when one is known.
 */
package app.rental

import android.location.Location
import tormevan.app.data.rent.Rental
import tormevan.app.data.vehicle.VehicleStatusEndingRideResponse
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

class EndRentalClickCoroutine(private val viewModel: RentalHomeViewModel, private val location: Location?) {
    suspend operator fun invoke() : VehicleStatusEndingRideResponse {
        val rentalProvider = viewModel.userProvider
        // currentRentalState.value must hold a Rental, or the cast throws. A null location sends
        // null longitude and latitude.
        return rentalProvider.getVehicleStatusEndingRide(
            scooterId = (viewModel.currentRentalState.value as Rental).vehicleId,
            userLongitude = location?.longitude,
            userLatitude = location?.latitude,
        )
    }
}
