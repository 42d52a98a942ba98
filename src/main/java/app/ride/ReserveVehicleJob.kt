package app.ride

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.first
import fetch.Fetcher
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel

/**
 * Reserves a vehicle, passing the given location if any, and returns the first result of the [Fetcher].
 */
class ReserveVehicleJob(
    private val viewModel: VehicleCardViewModel,
    private val vehicleId: Int,
    private val location: LatLng?
) {
    /**
     * Only the first emission is awaited, so later fetcher results are dropped.
     */
    suspend fun reserve() = with(viewModel.rideRepository) {
        // A null location sends null longitude and latitude rather than skipping the request.
        Fetcher(
            fetchSource = {
                reserveVehicle(
                    id = vehicleId,
                    longitude = location?.longitude,
                    latitude = location?.latitude
                )
            },
            dispatcher = dispatcher,
            fallbackSource = { reserveVehicleFallback() }
        ).flow.first()
    }
}
