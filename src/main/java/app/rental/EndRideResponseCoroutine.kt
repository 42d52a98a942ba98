/*
 * Turns an ending-ride status response into exactly one navigation event, sent through the view
 * model's navigator. An available vehicle leads to the end-ride destination in the RENTAL flow,
 * with the vehicle's id, name and zone texts. Any other response opens an API error dialog that
 * shows the response message.
 */
package app.rental

import core.ui.apierror.ApiErrorDialogRoute
import endride.EndRideDestinations
import tormevan.app.data.vehicle.VehicleStatusEndingRideResponse
import tormevan.app.ui.screens.endride.EndRideArgs
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs

class EndRideResponseCoroutine(private val viewModel: RentalHomeViewModel) {
    suspend operator fun invoke(response: VehicleStatusEndingRideResponse) {
        val navigator = viewModel.navigator

        // isAvailable is nullable, so a null value, false, or a missing vehicle all fall to the
        // error branch.
        if (response.isAvailable == true && response.vehicle != null) {
            navigator.sendEvent(
                EndRideDestinations.createEndRideDestination(
                    EndRideArgs(
                        vehicleId = response.vehicle.id,
                        controlFlow = "RENTAL",
                        title = response.vehicle.name,
                        cydeZoTexts = response.cydeZoTexts
                    )
                )
            )
        } else {
            // A null message becomes an empty string, so the dialog still opens.
            navigator.sendEvent(
                ApiErrorDialogRoute.createRoute(
                    args = ApiErrorDialogArgs(
                        message = response.message ?: "",
                    )
                )
            )
        }
    }
}
