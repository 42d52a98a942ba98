package tormevan.app.ui.screens.home.sharing

import android.content.Context
import android.location.Location
import androidx.activity.b0_2
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import app.gesture.DeviceInfo
import com.google.android.gms.maps.model.LatLngBounds
import ec.b_2
import f2.h3_2
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel.CenterDefault
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel.CenterEvent
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel.CenterLatLngBounds
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel.CenterLocation
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel.CenterNone
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel.CenterPendingIntent
import tormevan.core.ui.permissions.LocationPermissionState

// Anonymous class for collecting center event
private class SharingEventCollector(
    private val launcher: e.j_2<IntentSenderRequest, ActivityResult>,
    private val map: qc.a_2?,
    private val locationPermission: LocationPermissionState,
    private val model: SharingHomeViewModel,
    private val context: Context,
    private val selectedVehicle: h3_2<Vehicle?>,
    private val vehicles: h3_2<List<Vehicle>?>
) : pr.h_2<CenterEvent> {
    /**
     * Every branch moves the map camera except the pending-intent branch, which launches a
     * resolution request instead.
     */
    override suspend fun emit(newValue: CenterEvent) {
        when (newValue) {
            is CenterPendingIntent -> {
                val intentSenderRequest = IntentSenderRequest(
                    newValue.pendingIntent.intentSender,
                    null,
                    0,
                    0
                )
                // The launcher's result is handled elsewhere; this branch does not move the
                // camera.
                launcher.a(intentSenderRequest, null)
            }
            is CenterDefault, is CenterNone -> {
                val selectedVehicleValue = selectedVehicle.value
                // An active-ride vehicle is treated like no selection, so the camera follows the
                // user's location instead.
                if (selectedVehicleValue == null || selectedVehicleValue.isActiveRide) {
                    if (locationPermission.isGranted) {
                        val location = model.locationObserver.location.value
                        if (location != null) {
                            val availableVehicles = vehicles.value
                            // Nearest-vehicle framing applies only with no selection; an
                            // active-ride vehicle just centres on the user.
                            if (selectedVehicleValue == null && !availableVehicles.isNullOrEmpty()) {
                                val border = LatLngBounds.Builder()
                                // Linear scan for the vehicle closest to the user; with a single
                                // vehicle it is picked without measuring distance.
                                var nearestVehicle = availableVehicles.iterator().let {
                                    var minvehicle = if (it.hasNext())
                                        it.next() else null
                                    if(it.hasNext()) {
                                        var minDistance = Location(
                                            "tempLocation"
                                        ).apply {
                                            longitude =
                                                minvehicle!!.coordinates.longitude
                                            latitude =
                                                minvehicle!!.coordinates.latitude
                                        }.distanceTo(location)
                                        do {
                                            val next = it.next()
                                            val distance: Float = Location(
                                                "tempLocation"
                                            ).apply {
                                                longitude =
                                                    next.coordinates.longitude
                                                latitude =
                                                    next.coordinates.latitude
                                            }.distanceTo(location)
                                            // Strictly greater, so on equal distances the earlier
                                            // vehicle wins.
                                            if (minDistance.compareTo(distance) > 0) {
                                                minvehicle = next
                                                minDistance = distance
                                            }
                                        } while (it.hasNext())
                                    }
                                    minvehicle
                                }
                                // Non-null is guaranteed because the list was checked to be
                                // non-empty.
                                border.include(nearestVehicle!!.coordinates.toLatLng())
                                border.include(b_2.H(location))
                                // Frames the nearest vehicle and the user together with 60dp
                                // padding.
                                map?.c(
                                    wb.a_2.a(
                                        border.build(),
                                        DeviceInfo.dpToPx(60f, context)
                                            .toInt()
                                    )
                                )
                            } else {
                                if (map != null) {
                                    b0_2.e(map, location)
                                }
                            }
                            // Returning here skips the fallbacks below; they run only when
                            // permission or location is missing.
                            return
                        }
                    }
                } else {
                    // User selected vehicle
                    if (map != null) {
                        b0_2.e(map, selectedVehicleValue.coordinates.toLocation())
                    }
                    return
                }
                // Reached only without usable location; an active-ride vehicle is centred
                // directly.
                if (selectedVehicleValue != null) {
                    if (map != null) {
                        b0_2.e(map, selectedVehicleValue.coordinates.toLocation())
                    }
                    return
                }
                val vehicles = vehicles.value
                // Without location or selection, frames all vehicles with a tighter 24dp padding;
                // nothing moves if the list is empty.
                if (!vehicles.isNullOrEmpty()) {
                    val latLngBounds = LatLngBounds.Builder()
                      for (vehicle in vehicles) {
                          latLngBounds.include(vehicle.coordinates.toLatLng())
                      }
                    map?.c(
                        wb.a_2.a(
                            latLngBounds.build(),
                            DeviceInfo.dpToPx(24f, context)
                                .toInt()
                        )
                    )
                }
            }
            is CenterLocation -> {
                if (map != null) {
                    b0_2.e(map, newValue.location)
                }
            }
            is CenterLatLngBounds -> {
                map?.c(
                    wb.a_2.a(
                        newValue.bounds,
                        DeviceInfo.dpToPx(
                            60f,
                            context
                        ).toInt()
                    )
                )
            }
        }
    }
}
