/*
 * Turns a vehicle status response into one navigation event or callback. The action flags are
 * checked in a fixed order, and only the first match is handled. Payment-method and wallet cases
 * use the injected navigators. An available vehicle goes to the caller's onParkOrEndRent.
 */
package app.usecases

import analytics.Analytics
import core.ui.apierror.ApiErrorDialogRoute
import idverificationrequired.IdVerificationRequiredRoute
import app.navigation.Navigator
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.data.vehicle.VehicleStatusResponse
import tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredArgs
import tormevan.app.ui.screens.wallet.WalletArgs
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs
import wallet.WalletRoute

class HandleVehicleStatusResponseUseCase(
    val navigator: Navigator,
    val analytics: PaymentMethodNavigator,
) {
    suspend fun handleResponse(
        response: VehicleStatusResponse,
        onParkOrEndRent: suspend (Vehicle) -> Unit,
    ) {
        val message = response.message
        // Order matters: a response with both actionOpenPaymentMethod and actionOpenWallet only
        // opens the payment method screen.
        when {
            response.actionOpenPaymentMethod -> analytics.navigateToPaymentMethod(
                "SHARING",
                message,
                null,
                null,
            )

            // The flag is nullable, so a null value falls through to the later checks.
            response.actionDocumentVerificationRequired == true -> {
                navigator.sendEvent(
                    IdVerificationRequiredRoute.createRoute(
                        IdVerificationRequiredArgs(response.userVerificationId),
                    ),
                )
            }

            response.actionOpenWallet || response.actionSaveCard -> {
                // A non-empty message is shown as an error dialog first. The wallet route is then
                // sent after it in either case.
                if (!message.isNullOrEmpty()) {
                    navigator.sendEvent(ApiErrorDialogRoute.createRoute(ApiErrorDialogArgs(message)))
                }
                // The second argument carries actionSaveCard, so a save-card response and an
                // open-wallet response differ only in that flag.
                navigator.sendEvent(
                    WalletRoute.createRoute(
                        WalletArgs(
                            "SHARING",
                            response.actionSaveCard,
                            true,
                        ),
                    ),
                )
            }

            response.isAvailable == true -> {
                // When isAvailable is true but vehicle is null, nothing is navigated; the error is
                // logged and recorded as an exception instead.
                response.vehicle?.let { onParkOrEndRent(it) }
                    ?: run {
                        val error = Throwable("Vehicle should not be null")
                        logging.ErrorLogger.error(error)
                        Analytics.getInstance().recordException(error)
                    }
            }

            else -> {
                // This covers every remaining case, including isAvailable false or null. A null
                // message becomes an empty dialog text.
                val args = ApiErrorDialogArgs(message.orEmpty())
                navigator.sendEvent(ApiErrorDialogRoute.createRoute(args))
            }
        }
    }
}
