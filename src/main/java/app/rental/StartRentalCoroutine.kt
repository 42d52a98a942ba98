/*
 * Suspending callback that requests the vehicle status for the current rental's vehicle and
 * returns the result unchanged. It passes the device location, or nulls when there is none, and
 * the source tag; the cast throws when no rental is set.
 */
package app.rental

import tormevan.app.data.rent.Rental
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

internal class StartRentalCoroutine(
    private val viewModel: RentalHomeViewModel,
    private val location: android.location.Location?,
    private val source: String,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val rental = viewModel.currentRentalState.value as Rental
        val longitude = location?.longitude
        val latitude = location?.latitude
        return viewModel.userProvider.getVehicleStatus(rental.vehicleId, null, longitude, latitude, source)
    }
}
