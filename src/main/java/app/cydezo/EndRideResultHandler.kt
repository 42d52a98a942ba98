/*
 * Turns an end-ride outcome into navigation. A successful EndRide first sends an EndRideResult to
 * "homeRoute" and then opens the rate-ride screen. An EndRideResponseError may open an error
 * dialog and may ask the view model to replace one photo. Any other outcome is ignored.
 */
package app.cydezo

import androidx.activity.z_2
import apierror.ApiErrorDialogDestination
import endride.EndRideResult
import k6.l0_2
import rateride.RateRideDestination
import tormevan.app.data.vehicle.EndRide
import tormevan.app.data.vehicle.EndRideResponseError
import tormevan.app.ui.screens.cydezo.CydeZoViewModel
import tormevan.app.ui.screens.rateride.RateRideArgs
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs
import rides.EndRideOutcome

class EndRideResultHandler(private val viewModel: CydeZoViewModel) {

    suspend fun handle(result: EndRideOutcome) {
        when (result) {
            is EndRide -> {
                // End ride success: set result for home, then navigate to rate ride
                val args = viewModel.args
                // Ride id and vehicle code come from the screen args here, while the rate-ride
                // args below take id, title and number from the response.
                viewModel.router().sendResult(
                    EndRideResult(args.rideId, args.vehicleCode),
                    "EndRideNavigationResult",
                    "homeRoute"
                )
                viewModel.router().navigate(
                    RateRideDestination.createRoute(
                        RateRideArgs(result.rideId, result.rideTitle, result.rideNumber, args.vehicleCode),
                        z_2.H {
                            b = true
                            a(l0_2.l, "homeRoute")
                        }
                    )
                )
            }

            is EndRideResponseError -> {
                // The isRetryable flag is held in code; only a retryable error that also carries a
                // message takes the dialog path below.
                val code = result.isRetryable
                val message = result.message
                // Retryable errors with a message open a dialog tagged with locationOutDatedResultKey, so
                // dismissing it can retry through the location check.
                if (code && message != null) {
                    viewModel.router().navigate(
                        ApiErrorDialogDestination.createRoute(
                            ApiErrorDialogArgs(
                                emoji = "\ud83d\udce1",
                                message = message,
                                resultCode = viewModel.locationOutDatedResultKey
                            )
                        )
                    )
                } else {
                    // Reached when the error is not retryable or has no message. Example:
                    // retryable, no message and photoIndex 2 gives no dialog but still calls
                    // replacePhotoAt(2). With neither a message nor a photoIndex, nothing happens.
                    val photoIndex = result.photoIndex
                    if (photoIndex != null) {
                        if (message != null) {
                            // show message
                            viewModel.router().navigate(ApiErrorDialogDestination.createRoute(ApiErrorDialogArgs(message = message)))
                        }
                        // Runs after the optional dialog navigation, whether or not a message was
                        // present.
                        viewModel.replacePhotoAt(photoIndex)
                    } else if (message != null) {
                        // show message
                        viewModel.router().navigate(ApiErrorDialogDestination.createRoute(ApiErrorDialogArgs(message = message)))
                    }
                }
            }

            else -> {}
        }
    }
}
