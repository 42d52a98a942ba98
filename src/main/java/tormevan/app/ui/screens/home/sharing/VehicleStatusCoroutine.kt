package tormevan.app.ui.screens.home.sharing

import android.location.Location
import com.google.android.gms.maps.model.LatLngBounds
import tormevan.app.data.vehicle.VehicleStatusResponse
import tormevan.app.ui.screens.startride.StartRideArgs

internal suspend fun SharingHomeViewModel.vehicleStatusCoroutine(
    isRideRequested: Boolean,
    matchId: String?,
    vehicleStatus: VehicleStatusResponse,
    requestedVehicleLocation: Location?
) {
    vehicleStatus.selectedPaymentMethod?.let { selectedPaymentMethod ->
        serviceNotice.value = selectedPaymentMethod
    }

    analyticsTracker.handleResponse(vehicleStatus) { vehicle ->
        val addons = selectedZoneIds.value.filter { (addonId, modelId) ->
            vehicle.addonIds.contains(addonId) && modelId == vehicle.modelId
        }.map { (addonId, _) -> addonId }.toIntArray()

        val selectedRideId = selectedVehicleRideId.value
        // The first status for a vehicle only selects and centers it; a repeat status for the
        // already selected vehicle opens the start-ride screen instead.
        if (selectedRideId == null || selectedRideId != vehicle.id) {
            if (vehicleIds.value.isNotEmpty()) {
                isAllowingAnyVehicle.value = true
            }

            selectedVehicleRideId.value = vehicle.id

            val vehicleLocation = vehicle.coordinates
            // With a requested location, the bounds cover both points so both stay in view.
            if (requestedVehicleLocation != null) {
                centerEventChannel.send(
                    SharingHomeViewModel.CenterLatLngBounds(
                        LatLngBounds.Builder()
                            .include(vehicleLocation.toLatLng())
                            .include(requestedVehicleLocation.toLatLng())
                            .build()
                    )
                )
            } else {
                centerEventChannel.send(SharingHomeViewModel.CenterLocation(vehicleLocation.toLocation()))
            }
        } else if (!isRideRequested) {
            navigator.navigate(
                StartRideScreenDestination(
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
