/*
 * Click action that opens support, sending a route built from a fixed category and the vehicle's
 * name through the view model's navigator.
 */
package app.ride

import tormevan.app.data.vehicle.Vehicle
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel
import tormevan.app.ui.screens.support.SupportArgs
import app.ui.support.SupportRoutes

class OpenSupportAction(
    private val viewModel: VehicleCardViewModel,
    private val vehicle: Vehicle
) : () -> Unit {
    override fun invoke() {
        viewModel.navigator.sendEvent(
            SupportRoutes.support(
                SupportArgs(
                    "SHARING",
                    vehicle.name
                )
            )
        )
    }
}
