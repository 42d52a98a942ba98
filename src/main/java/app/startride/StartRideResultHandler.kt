package app.startride

import idverificationrequired.IdVerificationRequiredRoute
import navigation.NavigationResultKey
import tormevan.app.data.vehicle.StartRideResponseError
import tormevan.app.data.vehicle.StartRideResponseSuccess
import tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredArgs
import tormevan.app.ui.screens.startride.StartRideViewModel
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs
import tormevan.app.ui.screens.wallet.WalletArgs
import core.ui.apierror.ApiErrorDialogRoute
import wallet.WalletRoute

/**
 * Turns a start-ride response into navigation results and events; any other result type is
 * ignored.
 */
private suspend fun handleStartRideResult(viewModel: StartRideViewModel, result: Any) {

    when (result) {
        is StartRideResponseError -> {
            // A returned payment method is handed to the home screen whether or not the rest of
            // the error is handled.
            result.paymentMethod?.let {
                viewModel.repository.setResult(
                    it, NavigationResultKey.SelectedPaymentMethodResult, "homeRoute")
            }
            // The timeout check comes first, so a timed-out response never opens ID verification
            // or the wallet.
            if (result.isTimeout) {
                viewModel.clock.handleTimeout(viewModel.args.controlFlow, result.message, null, null)
            } else if (result.needsIdVerification == true) {
                viewModel.repository.sendEvent(
                    IdVerificationRequiredRoute.createRoute(
                        IdVerificationRequiredArgs(result.userVerificationId)
                    )
                )
            } else {
                when {
                    // The error dialog is sent before the wallet route, so the message is raised
                    // first and the wallet follows it.
                    result.needsWallet -> viewModel.repository.apply {
                        if (!result.message.isNullOrEmpty())
                            sendEvent(
                                ApiErrorDialogRoute.createRoute(
                                    ApiErrorDialogArgs(result.message)
                                )
                            )
                        sendEvent(
                            WalletRoute.createRoute(
                                WalletArgs(viewModel.args.controlFlow, afterSuccessPopUp = true)
                            )
                        )
                    }
                    // The result is set before the dialog is sent, so the caller receives the
                    // ended-rental result even if no message is shown.
                    result.errorCode == "rental_ended" ->
                        viewModel.repository.apply {
                            setResult(
                                StartRideResultError(), NavigationResultKey.StartRideNavigationResultError,
                                "startRideRoute/{argumentPlaceholder}", true
                            )
                            // An empty or missing message shows no dialog here, unlike the
                            // fallback branch below.
                            if (!result.message.isNullOrEmpty())
                                sendEvent(
                                    ApiErrorDialogRoute.createRoute(
                                        ApiErrorDialogArgs(result.message)
                                    )
                                )
                        }
                    else -> viewModel.repository.sendEvent(
                        ApiErrorDialogRoute.createRoute(ApiErrorDialogArgs(result.message ?: ""))
                    )
                }
            }
        }
        is StartRideResponseSuccess -> {

            // Passes the vehicle, addons and ride limit back to the caller together with the
            // control flow the screen was opened with.
            viewModel.repository.setResult(
                StartRideResultSuccess(result.vehicle, result.addons, result.maxRides, viewModel.args.controlFlow),
                NavigationResultKey.StartRideNavigationResultSuccess, "startRideRoute/{argumentPlaceholder}", true
            )
        }
    }
}
