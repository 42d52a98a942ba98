/*
 * Only the first matching case runs, in this order: b, then d, then e or c, then storing the
 * reservation, so the order decides the outcome when several flags are set.
 */
package app.ride

import android.os.SystemClock
import app.home.ReservationStatus
import wallet.WalletRoute.createRoute as buildWalletRoute
import core.ui.apierror.ApiErrorDialogRoute.createRoute as buildApiErrorRoute
import idverificationrequired.IdVerificationRequiredRoute
import tormevan.app.data.vehicle.ReserveVehicleResponse
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel
import tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredArgs
import tormevan.app.ui.screens.wallet.WalletArgs
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs

/**
 * Routes a reservation response to ID verification, payment method selection, an optional
 * error dialog followed by the wallet, or else stores the reservation state.
 */
class ReserveResponseHandler(
    private val viewModel: VehicleCardViewModel,
    private val vehicleId: Int
) {
    fun handle(response: ReserveVehicleResponse) {
        when {
            // b is compared with true, so a null b falls through to the other cases; g becomes the
            // verification id.
            response.b == true -> viewModel.navigator.sendEvent(
                IdVerificationRequiredRoute.createRoute(
                    IdVerificationRequiredArgs(userVerificationId = response.g)
                )
            )
            else -> {
                val msg = response.a
                // When d, e and c are all false, the reservation counts down from f minutes in
                // seconds, e.g. f = 15 gives 900, a null f gives 0, measured from elapsedRealtime.
                when {
                    // d wins over e and c; the message is forwarded as is, even when null.
                    response.d -> viewModel.sharingTracker.navigateToPaymentMethod(
                        "SHARING",
                        msg,
                        null,
                        null
                    )
                    response.e || response.c -> with(viewModel.navigator) {
                        // A null or empty message skips the dialog, but the wallet route is still
                        // sent.
                        if (!msg.isNullOrEmpty()) sendEvent(
                            buildApiErrorRoute(
                                ApiErrorDialogArgs(message = msg)
                            )
                        )
                        // This branch always sends the wallet route; isNeedAddCard copies e, so
                        // when only c is true it is false.
                        sendEvent(
                            buildWalletRoute(
                                WalletArgs(
                                    controlFlow = "SHARING",
                                    isNeedAddCard = response.e,
                                    afterSuccessPopUp = true
                                )
                            )
                        )
                    }
                    else -> viewModel.rideRepository.rideStateFlow.value =
                        ReservationStatus.Reservation(
                            secondsLeftWhenCreated = (response.f ?: 0) * 60,
                            createdElapsedRealtime = SystemClock.elapsedRealtime(),
                            vehicleId = vehicleId
                        )
                }
            }
        }
    }
}
