/*
 * Maps a start ride response to navigation: a success pops the screen with a result, and an error
 * opens a follow-up screen or an error dialog. Checks run in a fixed priority order, and every
 * action goes out as a NavigationAction event through the view model's repository. Route arguments
 * are Moshi JSON with '%' and '+' escaped before URI encoding.
 */
package app.startride

import android.net.Uri
import app.navigation.NavigationAction
import com.squareup.moshi.Moshi
import navigation.NavigationResultKey
import tormevan.app.data.vehicle.StartRideResponseError
import tormevan.app.data.vehicle.StartRideResponseSuccess
import tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredArgs
import tormevan.app.ui.screens.startride.StartRideViewModel
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs
import tormevan.app.ui.screens.wallet.WalletArgs
import core.ui.apierror.ApiErrorDialogRoute

/**
 * Results of any other type do nothing, because the when has no else branch.
 */
internal suspend fun handleStartRideResult(viewModel: StartRideViewModel, result: Any) {

    when (result) {
        is StartRideResponseError -> {
            // Any payment method in the error is stored for the home route before the branches
            // below run.
            result.paymentMethod?.let {
                viewModel.repository.setResult(
                    it, NavigationResultKey.SelectedPaymentMethodResult.key, "homeRoute")
            }
            // Timeout is checked first and opens the payment method flow with the message, even if
            // other flags are also set.
            if (result.isTimeout) {
                viewModel.clock.navigateToPaymentMethod(viewModel.args.controlFlow, result.message, null, null)
            } else if (result.needsIdVerification == true) {
                // Reached only when needsIdVerification is exactly true, so null counts as false.
                viewModel.repository.sendEvent(
                    routeTo("idVerificationRequiredRoute/{argumentPlaceholder}", IdVerificationRequiredArgs::class.java,
                        IdVerificationRequiredArgs(result.userVerificationId)
                    )
                )
            } else {
                // The remaining order is wallet, then rental ended, then a generic dialog that
                // uses an empty message when the message is null.
                when {
                    result.needsWallet -> viewModel.repository.apply {
                        // A null or empty message skips the dialog, but the wallet route is still
                        // sent.
                        if (!result.message.isNullOrEmpty())
                            sendEvent(
                                ApiErrorDialogRoute.createRoute(
                                    ApiErrorDialogArgs(result.message)
                                )
                            )
                        sendEvent(
                            routeTo("walletRoute/{argumentPlaceholder}", WalletArgs::class.java,
                                WalletArgs(viewModel.args.controlFlow, afterSuccessPopUp = true)
                            )
                        )
                    }
                    result.errorCode == "rental_ended" ->
                        viewModel.repository.apply {
                            // Closes the screen with the default rental_ended error before any
                            // dialog is shown.
                            popWithResult(StartRideResultError(), NavigationResultKey.StartRideNavigationResultError)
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

            // Passes the original controlFlow back along with the vehicle, add-ons and maxRides.
            viewModel.repository.popWithResult(
                StartRideResultSuccess(result.vehicle, result.addons, result.maxRides, viewModel.args.controlFlow),
                NavigationResultKey.StartRideNavigationResultSuccess
            )
        }
    }
}

/** Closes the start ride screen and hands [result] to the screen below it under [key]. */
private fun app.navigation.Navigator.popWithResult(result: java.io.Serializable, key: NavigationResultKey) =
    sendEvent(
        NavigationAction.PopBackStackUpToAction(
            "startRideRoute/{argumentPlaceholder}", true, NavigationAction.NavigationResultItem(result, key.key),
        ),
    )

/**
 * Replaces the placeholder with escaped JSON of args, as createRoute does, but sets no nav
 * options.
 */
private fun <T> routeTo(pattern: String, type: Class<T>, args: T) = NavigationAction.NavigateToAction(
    pattern.replace(
        "{argumentPlaceholder}",
        Uri.encode(Moshi.Builder().build().adapter(type).toJson(args).replace("%", "%25").replace("+", "%2B")),
    ),
)
