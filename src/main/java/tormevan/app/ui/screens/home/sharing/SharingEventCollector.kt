/*
 * Reacts to each camera-centering event by moving or fitting the optional map, or by launching the
 * pending intent the event carries. Default and none events choose a target in priority order: a
 * selected vehicle outside an active ride; then, with permission and a known location, the user
 * plus the nearest vehicle or the user alone; then an active-ride vehicle; then the bounds of all
 * vehicles. The selection, the vehicle list and the location are read from state when the event
 * arrives. A null map makes every move and fit do nothing, but the chosen branch still returns.
 */
package tormevan.app.ui.screens.home.sharing

import android.content.Context
import android.location.Location
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import app.gesture.DeviceInfo
import com.google.android.gms.maps.model.LatLngBounds
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.State
import geo.toLatLng
import geo.toLocation
import kotlinx.coroutines.flow.FlowCollector
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel.CenterDefault
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel.CenterEvent
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel.CenterLatLngBounds
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel.CenterLocation
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel.CenterNone
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel.LocationSettingsPendingIntentCenterUser as CenterPendingIntent
import tormevan.core.ui.permissions.LocationPermissionState

// Anonymous class for collecting center event
internal class SharingEventCollector(
    private val launcher: ActivityResultLauncher<IntentSenderRequest>,
    private val map: SharingCamera?,
    private val locationPermission: LocationPermissionState,
    private val model: SharingHomeViewModel,
    private val context: Context,
    private val selectedVehicle: State<Vehicle?>,
    private val vehicles: State<List<Vehicle>?>
) : FlowCollector<CenterEvent> {
    override suspend fun emit(newValue: CenterEvent) {
        when (newValue) {
            is CenterPendingIntent -> {
                // Wraps the event's intent sender with no fill-in intent and a zero flag mask and
                // flag values before launching it.
                val intentSenderRequest = IntentSenderRequest.Builder(
                    newValue.pendingIntent.intentSender
                ).setFillInIntent(
                    null
                ).setFlags(0, 0).build()
                launcher.launch(intentSenderRequest)
            }
            is CenterDefault, is CenterNone -> {
                val selectedVehicleValue = selectedVehicle.value
                // An active-ride vehicle is treated like no selection, so the user's location is
                // preferred over it when one is known; a vehicle selected outside a ride goes to
                // the else branch.
                if (selectedVehicleValue == null || selectedVehicleValue.isActiveRide) {
                    if (locationPermission.isGranted) {
                        val location = model.observer.locationFlow.value
                        if (location != null) {
                            val availableVehicles = vehicles.value
                            // The nearest vehicle is framed with the user only when nothing is
                            // selected and the list has at least one entry. During an active ride,
                            // or when the list is null or empty, the camera moves to the user
                            // instead.
                            if (selectedVehicleValue == null && !availableVehicles.isNullOrEmpty()) {
                                val border = LatLngBounds.Builder()
                                // This is a linear scan that starts with the first vehicle as the
                                // minimum, and a single vehicle is returned without any distance
                                // being computed. Only a strictly smaller distance in metres
                                // replaces the minimum, so ties keep the earlier vehicle; for
                                // example, distances of 120, 80 and 80 pick the second vehicle.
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
                                            // A positive compareTo means the current minimum is
                                            // farther away than this vehicle.
                                            if (minDistance.compareTo(distance) > 0) {
                                                minvehicle = next
                                                minDistance = distance
                                            }
                                        } while (it.hasNext())
                                    }
                                    minvehicle
                                }
                                // The !! holds because the list was checked to be non-empty, so
                                // the first next() set minvehicle.
                                border.include(nearestVehicle!!.coordinates.toLatLng())
                                border.include(location.toLatLng())
                                // The 60 dp padding is converted to device pixels, and toInt drops
                                // any fraction.
                                map?.fit(
                                    border.build(),
                                        DeviceInfo.dpToPx(60f, context)
                                            .toInt()
                                )
                            } else {
                                if (map != null) {
                                    map.moveTo(location)
                                }
                            }
                            // Returns even when map is null, so the fallbacks below run only when
                            // permission is missing or the location is null.
                            return
                        }
                    }
                } else {
                    // User selected vehicle
                    if (map != null) {
                        map.moveTo(selectedVehicleValue.coordinates.toLocation())
                    }
                    return
                }
                // A non-null selection can only reach this point as an active-ride vehicle when no
                // user location is usable, so the camera moves to the vehicle instead.
                if (selectedVehicleValue != null) {
                    if (map != null) {
                        map.moveTo(selectedVehicleValue.coordinates.toLocation())
                    }
                    return
                }
                // This local shadows the vehicles property. All listed vehicles are framed with a
                // tighter 24 dp padding, and an empty or null list leaves the camera untouched.
                val vehicles = vehicles.value
                if (!vehicles.isNullOrEmpty()) {
                    val latLngBounds = LatLngBounds.Builder()
                      for (vehicle in vehicles) {
                          latLngBounds.include(vehicle.coordinates.toLatLng())
                      }
                    map?.fit(
                        latLngBounds.build(),
                            DeviceInfo.dpToPx(24f, context)
                                .toInt()
                    )
                }
            }
            is CenterLocation -> {
                if (map != null) {
                    map.moveTo(newValue.location)
                }
            }
            is CenterLatLngBounds -> {
                // Bounds supplied by the event get the same 60 dp padding as the nearest-vehicle
                // framing.
                map?.fit(
                    newValue.latLngBounds,
                        DeviceInfo.dpToPx(
                            60f,
                            context
                        ).toInt()
                )
            }
        }
    }
}
