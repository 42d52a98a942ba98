/*
 * Applies the outcome of a booking to the rental home view model. On success it stores the new
 * rental and vehicle and refreshes the ride. On error it updates the payment method, then
 * navigates to payment, ID verification or wallet screens and shows an error dialog. Results that
 * are neither success nor error are ignored.
 */
package app.rental

import idverificationrequired.IdVerificationRequiredRoute
import core.ui.apierror.ApiErrorDialogRoute
import rent.BookVehicleResult
import tormevan.app.data.rent.BookVehicleResponseError
import tormevan.app.data.rent.BookVehicleResponseSuccess
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel
import tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredArgs
import tormevan.app.ui.screens.wallet.WalletArgs
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs
import wallet.WalletRoute

class BookVehicleResultHandler(private val viewModel: RentalHomeViewModel) {
    suspend operator fun invoke(result: BookVehicleResult) {
        when {
            // The rental and vehicle are stored before the ride refresh, so the refresh runs with
            // the new selection already in place.
            result is BookVehicleResponseSuccess -> {
                viewModel.currentRentalState.value = result.rental
                viewModel._selectedVehicleFlow.value = result.vehicle
                viewModel.currentRideState.refresh()
            }

            result is BookVehicleResponseError -> {
                // A payment method sent back with the error replaces the current one; when none is
                // sent, the selection is kept.
                result.selectedPaymentMethod?.let { viewModel.selectedPaymentMethodState.value = it }
                val message = result.message
                // The payment-method action takes precedence: it skips the verification and wallet
                // routes and the error dialog.
                if (result.actionOpenPaymentMethod) {
                    viewModel.vehicleRepository.navigateToPaymentMethod("RENTAL", message, null, null)
                } else {
                    when {
                        // The comparison with true is needed because the flag is nullable.
                        // Verification is checked first, so if wallet flags are also set, only the
                        // verification route is sent.
                        result.actionDocumentVerificationRequired == true ->
                            viewModel.navigator.sendEvent(
                                IdVerificationRequiredRoute.createRoute(
                                    IdVerificationRequiredArgs(result.userVerificationId)
                                )
                            )
                        result.actionSaveCard || result.actionOpenWallet ->
                            viewModel.navigator.sendEvent(
                                WalletRoute.createRoute(
                                    WalletArgs("RENTAL", result.actionSaveCard, afterSuccessPopUp = true)
                                )
                            )
                    }
                    // The dialog event is sent after any navigation event. A null or empty message
                    // sends no dialog.
                    if (!message.isNullOrEmpty()) {
                        viewModel.navigator.sendEvent(
                            ApiErrorDialogRoute.createRoute(ApiErrorDialogArgs(result.message, emoji = "❗"))
                        )
                    }
                }
                // This check is outside the payment branch, so an active booking refreshes the
                // ride whichever action was taken.
                if (result.error == "booking_active") viewModel.currentRideState.refresh()
            }
        }
    }
}
