/*
 * Handles a Stripe charge response. A response that needs no further action is passed straight to
 * handleChargeResult. One that needs action sends its client secret to the payment launcher, and a
 * missing secret is reported as a failed charge.
 */
package wallet

import payments.PaymentLauncher
import tormevan.app.data.payment.StripeChargeResponse
import tormevan.app.ui.screens.wallet.WalletViewModel

class StripeChargeHandler(
    private val walletViewModel: WalletViewModel
) {
    suspend operator fun invoke(response: StripeChargeResponse) {
        if (!response.requiresAction) {
            WalletViewModel.handleChargeResult(response.result, walletViewModel)
            return
        }

        val secret = response.clientSecret
        if (secret == null) {
            walletViewModel.onChargeFailed()
            return
        }

        // Передаём client secret в событии RequiresAction
        walletViewModel.paymentLauncher.intentChannel.send(PaymentLauncher.StripeEvent.RequiresAction(secret))
    }
}
