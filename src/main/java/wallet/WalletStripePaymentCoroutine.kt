/*
 * Takes the current payment state once and sends a navigation event for the fenbeTro route, tagged
 * with the Stripe payment method id.
 */
package wallet

import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import tormevan.app.ui.screens.fenbetro.FenbeTroArgs
import tormevan.app.ui.screens.wallet.WalletViewModel
import fenbetro.buildRoute

internal suspend fun WalletViewModel.onStripePaymentMethod(paymentMethodId: String) {
    val currentPayment = paymentState.asStateFlow().first()
    // A null fenbeTro amount becomes 0. The dismiss pop-up target is set only when the wallet args
    // ask to add a card.
    val args = FenbeTroArgs(
        amount = currentPayment.fenbeTro ?: 0,
        amountFormatted = currentPayment.fenbeTroFormatted,
        paymentMethodId = paymentMethodId,
        paymentProvider = "STRIPE",
        onDismissPopUpTo = if (walletArgs.isNeedAddCard) "walletRoute/{argumentPlaceholder}" else null
    )
    navigator.sendEvent(args.buildRoute())
}
