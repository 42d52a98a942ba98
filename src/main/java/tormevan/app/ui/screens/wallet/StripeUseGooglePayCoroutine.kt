/*
 * Starts a payment from the wallet screen by flagging Google Pay as in progress, reading the
 * wallet response and then branching on the mode. Both top-up modes navigate to a route built from
 * the response's client secret and ephemeral key, with the provider fixed to STRIPE. Every other
 * mode asks Google Pay for a payment whose amount depends on the mode.
 */
package tormevan.app.ui.screens.wallet

import ec.b_2
import pr.b1_2
import tormevan.app.data.payment.WalletResponse
import tormevan.app.ui.screens.fenbetro.FenbeTroArgs
import fenbetro.buildRoute

class StripeUseGooglePayCoroutine(
    private val model: WalletViewModel
) {
    suspend fun run() {
        model.isGooglePayInProgress = true
        // The cast throws ClassCastException if the value read is not a WalletResponse.
        val walletResponseData = b_2.w(b1_2(model.walletResponseFlow)) as WalletResponse

        when (model.mode) {
            WalletMode.TOP_UP_WALLET, WalletMode.TOP_UP_WALLET_FROM_BLOCKED_DEBT -> {
                val navigator = model.navigator

                val fenbeTroArgs = FenbeTroArgs(
                    clientSecret = walletResponseData.clientSecret,
                    ephemeralKey = walletResponseData.ephemeralKey,
                    null,
                    paymentProvider = "STRIPE",
                    afterSuccessNavigateTo = if (model.args.navigateBackToWallet) {
                        "walletRoute/{argumentPlaceholder}"
                    } else null
                )
                navigator.sendEvent(fenbeTroArgs.buildRoute())
            }
            else -> {
                val amount: Number = when (model.mode) {
                    WalletMode.ADD_MONEY -> model.userState.value.topUpAmount
                    // This throws IndexOutOfBoundsException when selectedOptionIndex falls outside
                    // the options list.
                    WalletMode.PAY_DEBT -> walletResponseData.options[model.selectedOptionIndex].amount
                    WalletMode.TOP_UP_WALLET, WalletMode.TOP_UP_WALLET_FROM_BLOCKED_DEBT -> 0
                    WalletMode.TOP_UP_WALLET_FROM_CHECKOUT -> model.args.checkoutAmount
                    else -> 0
                }
                // toLong drops any fraction, so an amount of 12.75 is requested as 12.
                model.googlePay.requestPayment(amount.toLong())
            }
        }
    }
}
