/*
 * Callback that opens the CalvaRio screen for one vehicle: each call builds a route from that
 * vehicle's id and sends it through the card's navigator.
 */
package app.ride

import app.calvario.ui.buildCalvaRioRoute
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel
import tormevan.app.ui.screens.calvario.CalvaRioArgs

class OpenPricingAction(
    private val viewModel: VehicleCardViewModel,
    private val vehicle: Vehicle
) : () -> Unit {
    override fun invoke() = viewModel.navigator.sendEvent(
        action = buildCalvaRioRoute(
            CalvaRioArgs(vehicleId = vehicle.id)
        )
    )
}
