/*
 * Drives the insufficient-funds dialog: its InsufficientFundsArgs come from the saved state as
 * URI-encoded JSON, and each button turns into navigation events. Every handler pops the dialog's
 * own route inclusively. The positive handler then opens the wallet, and the secondary one
 * attaches a boolean result to the pop.
 */
package tormevan.app.ui.screens.insufficientfunds

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import android.net.Uri
import com.squareup.moshi.Moshi
import app.navigation.NavigationAction
import app.navigation.Navigator
import tormevan.app.ui.screens.wallet.WalletArgs
import core.data.localization.LocalizationFlowProvider

class InsufficientFundsViewModel(
    savedStateHandle: SavedStateHandle,
    val repository: LocalizationFlowProvider,
    private val navigator: Navigator
) : ViewModel() {

    /**
     * A missing argument throws while the ViewModel is created, before any button can be pressed.
     */
    private val args: InsufficientFundsArgs = savedStateHandle
        .get<String>("argumentPlaceholder")
        .let { it ?: throw Throwable("argumentPlaceholder not set") }
        .let(Uri::decode)
        .let { Moshi.Builder().build().adapter(InsufficientFundsArgs::class.java).fromJson(it) as InsufficientFundsArgs }

    /**
     * Adding balance leaves the dialog for the wallet of the same flow, asking for the amount
     * that was missing.
     */
    fun onPositiveButtonClick() {
        navigator.sendEvent(NavigationAction.PopBackStackUpToAction(ROUTE, true))
        // A null amount is passed on as -1.
        val wallet = WalletArgs(args.controlFlow, requiredAmount = args.amount ?: -1)
        navigator.sendEvent(
            NavigationAction.NavigateToAction(
                "walletRoute/{argumentPlaceholder}".replace(
                    "{argumentPlaceholder}",
                    Uri.encode(Moshi.Builder().build().adapter(WalletArgs::class.java).toJson(wallet).replace("%", "%25").replace("+", "%2B")),
                )
            )
        )
    }

    /**
     * Ending the ride is the home screen's work: it gets InsufficientFundsEndRideNavigationResult.
     */
    fun onSecondaryButtonClick() {
        navigator.sendEvent(
            NavigationAction.PopBackStackUpToAction(
                ROUTE,
                true,
                NavigationAction.NavigationResultItem(true, "InsufficientFundsEndRideNavigationResult"),
            )
        )
    }

    fun onDialogDismissRequest() {
        navigator.sendEvent(NavigationAction.PopBackStackUpToAction(ROUTE, true))
    }

    private companion object {
        /**
         * Pattern with its placeholder unfilled, shared by all three pop calls.
         */
        const val ROUTE = "insufficientFundsRoute/{argumentPlaceholder}"
    }
}
