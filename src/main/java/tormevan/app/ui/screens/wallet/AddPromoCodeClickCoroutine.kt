package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.snapshots.Snapshot
import destinations.AddPaymentCardDestination
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import navigation.PromoCodeDestination
import payment.PaymentMethodsCallback
import tormevan.app.data.payment.WalletResponse
import tormevan.app.data.user.User
import tormevan.app.ui.screens.paymentaddcard.AddPaymentCardArgs

class AddPromoCodeClickCoroutine(
    private val model: WalletViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * Sends the promo code screen when a card already exists or none is needed, otherwise the
     * add-card screen.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Decides whether a card has to be added before the promo code screen can be opened
        var addCard = true
        // Waits for the first non-null wallet and user, so this suspends until both have loaded.
        val wallet: WalletResponse = model.walletFlow.filterNotNull().first()
        if (!wallet.isCardRequired) {
            addCard = false
        } else {
            val user: User = model.userFlow.filterNotNull().first()
            // Outside Stripe only the user's own payment method flag counts.
            if (wallet.paymentProvider != "STRIPE") {
                if (user.hasPaymentMethod) {
                    addCard = false
                }
            } else if (user.hasPaymentMethod) {
                addCard = false
            } else if (!wallet.isCardMissing) {
                // Suspends until the callback resumes the continuation; any non-empty list lets
                // the promo screen open directly.
                val paymentMethods = suspendCoroutine<List<*>> { continuation ->
                    bj.g_2.a(bj.g_2.a_2.a(), oq.c0_2.a, PaymentMethodsCallback(continuation))
                }
                if (paymentMethods.isNotEmpty()) {
                    addCard = false
                }
            }
        }

        if (addCard) {
            // The PromoAddCard state is set before navigating, so ClearPromoStateUpdate can send
            // the promo screen after the card flow returns.
            Snapshot.withMutableSnapshot {
                model.setState(WalletViewModel.State.PromoAddCard)
            }
            model.payChargeOnTaxiType.send(
                AddPaymentCardDestination(AddPaymentCardArgs(source = model.navArgs.source))
            )
        } else {
            model.payChargeOnTaxiType.send(PromoCodeDestination)
        }
    }
}
