/*
 * Runs when the promo code action is tapped and ends in exactly one navigation event: the add-card
 * route when a card must be added first, otherwise the promo code route. It waits for the first
 * non-null wallet and, only if that wallet requires a card, for the first non-null user. A saved
 * card on the user always skips adding one. For the STRIPE provider with no saved card and
 * isCardMissing false, the customer's card payment methods are fetched, and any result skips it
 * too.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.snapshots.Snapshot
import app.ui.addpaymentcard.buildRoute
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import app.promocode.AddPromoCodeDestinations
import payment.PaymentMethodsCallback
import com.stripe.android.CustomerSession
import com.stripe.android.model.PaymentMethod
import tormevan.app.data.payment.WalletResponse
import tormevan.app.data.user.User
import tormevan.app.ui.screens.paymentaddcard.AddPaymentCardArgs

class AddPromoCodeClickCoroutine(
    private val model: WalletViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Decides whether a card has to be added before the promo code screen can be opened
        var addCard = true
        // first() suspends until the view model publishes a non-null wallet, so the decision is
        // never made on an empty state.
        val wallet: WalletResponse = model.walletState.filterNotNull().first()
        if (!wallet.isCardRequired) {
            addCard = false
        } else {
            val user: User = model.userFlow.filterNotNull().first()
            if (wallet.paymentProvider != "STRIPE") {
                if (user.isCreditCardSaved) {
                    addCard = false
                }
            } else if (user.isCreditCardSaved) {
                addCard = false
            } else if (!wallet.isCardMissing) {
                // Suspends until PaymentMethodsCallback resumes the continuation with the list,
                // bringing the callback-based lookup into this coroutine.
                val paymentMethods = suspendCoroutine<List<*>> { continuation ->
                    CustomerSession.getInstance().getPaymentMethods(PaymentMethod.Type.Card, PaymentMethodsCallback(continuation))
                }
                if (paymentMethods.isNotEmpty()) {
                    addCard = false
                }
            }
        }

        if (addCard) {
            // The destination is written in a mutable snapshot so the change is applied as one
            // unit before the add-card route is sent.
            Snapshot.withMutableSnapshot {
                model.destination = WalletViewModel.Destination.PromoAddCard
            }
            model.navigator.sendEvent(
                buildRoute(AddPaymentCardArgs(controlFlow = model.args.controlFlow))
            )
        } else {
            model.navigator.sendEvent(AddPromoCodeDestinations.addPromoCodeRoute)
        }
    }
}
