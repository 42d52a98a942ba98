/*
 * Routes the vehicle-status reply when a rental starts. It first stores the payment method and
 * vehicle in view model state, then sends one navigation event: payment method screen, wallet, ID
 * verification, error dialog or start ride screen. The checks run in that priority order, so a
 * payment-method action wins over the wallet, which wins over verification and availability.
 */
package app.rental

import app.startride.createRoute
import core.ui.apierror.ApiErrorDialogRoute
import idverificationrequired.IdVerificationRequiredRoute
import tormevan.app.data.vehicle.VehicleStatusResponse
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel
import tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredArgs
import tormevan.app.ui.screens.startride.StartRideArgs
import tormevan.app.ui.screens.wallet.WalletArgs
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs
import wallet.WalletRoute

internal class StartRentalResponseCoroutine(
    private val viewModel: RentalHomeViewModel,
    private val source: String,
) : suspend (VehicleStatusResponse) -> Unit {
    override suspend fun invoke(status: VehicleStatusResponse) {
        val paymentMethod = status.selectedPaymentMethod
        if (paymentMethod != null) {
            // Only a non-null method overwrites the stored one, so a reply without it keeps the
            // earlier choice.
            viewModel.selectedPaymentMethodState.value = paymentMethod
        }

        val vehicle = status.vehicle
        // Stored even when null, which clears any earlier selected vehicle.
        viewModel._selectedVehicleFlow.value = vehicle

        val statusMessage = status.message
        if (status.actionOpenPaymentMethod) {
            viewModel.vehicleRepository.navigateToPaymentMethod("SHARING", statusMessage, null, null)
        } else {
            // Either flag opens the wallet; the save-card flag also goes into WalletArgs.
            val shouldOpenWallet = status.actionSaveCard || status.actionOpenWallet
            if (shouldOpenWallet) {
                // A non-empty message is shown as an error dialog before the wallet route is sent.
                if (!statusMessage.isNullOrEmpty()) {
                    viewModel.navigator.sendEvent(
                        ApiErrorDialogRoute.createRoute(ApiErrorDialogArgs(status.message)),
                    )
                }

                viewModel.navigator.sendEvent(
                    WalletRoute.createRoute(
                        WalletArgs("RENTAL", status.actionSaveCard, true),
                    ),
                )
            } else {
                when {
                    // A null flag counts as false here.
                    status.actionDocumentVerificationRequired == true -> {
                        viewModel.navigator.sendEvent(
                            IdVerificationRequiredRoute.createRoute(
                                IdVerificationRequiredArgs(status.userVerificationId),
                            ),
                        )
                    }
                    // Null or false availability, or a missing vehicle, shows the message, or an
                    // empty one when absent.
                    status.isAvailable != true || vehicle == null -> {
                        viewModel.navigator.sendEvent(
                            ApiErrorDialogRoute.createRoute(
                                ApiErrorDialogArgs(statusMessage ?: ""),
                            ),
                        )
                    }
                    else -> {
                        // Reached only with an available, non-null vehicle, whose id and name go
                        // to the start ride screen with the source.
                        viewModel.navigator.sendEvent(
                            createRoute(
                                StartRideArgs(
                                    "RENTAL",
                                    vehicle.id,
                                    vehicle.name,
                                    source,
                                ),
                            ),
                        )
                    }
                }
            }
        }
    }
}
