/*
 * Applies a vehicle status to the sharing home view model by storing any payment method, then
 * passing the response to handleVehicle, whose callback gets the vehicle. A vehicle other than the
 * selected one becomes selected, and the map is centered on it or on bounds that include the
 * requested location too. A repeat status for the selected vehicle navigates to start-ride unless
 * a ride was requested. VehicleStatusCoroutine holds the per-request arguments, so the handler
 * takes only the response.
 */
package tormevan.app.ui.screens.home.sharing

import android.location.Location
import app.startride.createRoute
import geo.toLatLng
import geo.toLocation
import com.google.android.gms.maps.model.LatLngBounds
import tormevan.app.data.vehicle.VehicleStatusResponse
import tormevan.app.ui.screens.startride.StartRideArgs

internal suspend fun SharingHomeViewModel.vehicleStatusCoroutine(
    isRideRequested: Boolean,
    matchId: String?,
    vehicleStatus: VehicleStatusResponse,
    requestedVehicleLocation: Location?
) {
    // A null payment method leaves the current selection unchanged.
    vehicleStatus.selectedPaymentMethod?.let { selectedPaymentMethod ->
        this.selectedPaymentMethod.value = selectedPaymentMethod
    }

    handleVehicle.handleResponse(vehicleStatus) { vehicle ->
        val addons = selectedZoneIds.value.filter { (addonId, modelId) ->
            vehicle.addonIds.contains(addonId) && modelId == vehicle.modelId
        }.map { (addonId, _) -> addonId }.toIntArray()

        val selectedRideId = selectedVehicleRideId.value
        // A new or different vehicle is selected and centered, and the selected one goes to
        // start-ride.
        if (selectedRideId == null || selectedRideId != vehicle.id) {
            if (vehicleIds.value.isNotEmpty()) {
                isAllowingAnyVehicle.value = true
            }

            selectedVehicleRideId.value = vehicle.id

            val vehicleLocation = vehicle.coordinates
            // With a requested location, the bounds span both points; without one, the map centers
            // on the vehicle alone.
            if (requestedVehicleLocation != null) {
                centerEvents.send(
                    SharingHomeViewModel.CenterLatLngBounds(
                        LatLngBounds.Builder()
                            .include(vehicleLocation.toLatLng())
                            .include(requestedVehicleLocation.toLatLng())
                            .build()
                    )
                )
            } else {
                centerEvents.send(SharingHomeViewModel.CenterLocation(vehicleLocation.toLocation()))
            }
        } else if (!isRideRequested) {
            navigator.sendEvent(
                createRoute(
                    StartRideArgs(
                        "SHARING",
                        vehicle.id,
                        vehicle.name,
                        matchId,
                        addons.toList()
                    )
                )
            )
        }
    }
}

/**
 * Handles the status of a scanned or typed vehicle code (see [vehicleStatusCoroutine]): [isRideRequested]
 * is the result's startRide, [matchId] the payment method id and [requestedVehicleLocation] the
 * rider's location, as read when the code arrived.
 */
class VehicleStatusCoroutine(
    private val model: SharingHomeViewModel,
    private val isRideRequested: Boolean,
    private val matchId: String?,
    private val requestedVehicleLocation: Location?,
) : suspend (VehicleStatusResponse) -> Unit {
    override suspend fun invoke(vehicleStatus: VehicleStatusResponse) =
        model.vehicleStatusCoroutine(isRideRequested, matchId, vehicleStatus, requestedVehicleLocation)
}
