/*
 * Opens the reservation screen for one vehicle when invoked. The vehicle's id, reservation minutes
 * and name go into a ReservationArgs object, which is serialized to JSON with Moshi, escaped,
 * URI-encoded and substituted into the reservation route. The resulting navigation event is sent
 * through the view model's navigator.
 */
package app.ride

import android.net.Uri as RouteEncoder
import app.navigation.NavigationAction
import app.reservation.ui.reservationRouteOptionsInstance
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel
import tormevan.app.ui.screens.reservation.ReservationArgs

/**
 * Implementing () -> Unit lets an instance be passed directly wherever a no-argument callback is
 * expected. The vehicle fields are read only when it is invoked.
 */
class ReserveVehicleAction(
    private val viewModel: VehicleCardViewModel,
    private val vehicle: Vehicle,
) : () -> Unit {
    override fun invoke() {
        // Worked example: a "+" in the name becomes "%2B" after the replaces, and Uri.encode then
        // turns its "%" into "%25", so the route carries "%252B".
        viewModel.navigator.sendEvent(
            NavigationAction.NavigateToAction(
                // '%' and '+' are escaped in the JSON before it is encoded into the route
                route = "reservationRoute/{argumentPlaceholder}".replace(
                    "{argumentPlaceholder}",
                    RouteEncoder.encode(
                        com.squareup.moshi.Moshi.Builder().build()
                            .adapter(ReservationArgs::class.java)
                            .toJson(
                                ReservationArgs(
                                    vehicleId = vehicle.id,
                                    reservationMinutes = vehicle.reservationMinutes,
                                    vehicleName = vehicle.name
                                )
                            )
                            .replace("%", "%25")
                            .replace("+", "%2B")
                    )
                ),
                navOptions = androidx.navigation.navOptions(reservationRouteOptionsInstance),
                launchSingleRoute = null
            )
        )
    }
}
