/*
 * Holds the payment API, the repository and a buffered channel of Stripe UI events, exposed as a
 * flow for a collector to act on. launchGooglePay enqueues a Google Pay launch with the given
 * amount.
 */
package app.stripe

import api.ApiClientHolder
import app.language.actions.LanguageSelectionHandler
import app.payment.PaymentRepository
import com.stripe.android.model.ConfirmPaymentIntentParams
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class StripeManager(
    private val config: LanguageSelectionHandler,
    val paymentApi: ApiClientHolder,
    val repository: PaymentRepository,
) {
    /**
     * Requests sent through intentChannel, each carrying the data its action needs.
     */
    sealed class StripeEvent {
        object Idle : StripeEvent()
        data class LaunchPaymentMethodActivity(
            val canDeletePaymentMethods: Boolean,
        ) : StripeEvent()
        data class LaunchGooglePay(val amount: Long) : StripeEvent()
        data class ConfirmPaymentIntent(val params: ConfirmPaymentIntentParams) : StripeEvent()
        data class RequiresAction(val clientSecret: String) : StripeEvent()
    }

    /**
     * Buffered, so send suspends only once the buffer is full.
     */
    val intentChannel = Channel<StripeEvent>(Channel.BUFFERED)
    val intentFlow: Flow<StripeEvent>

    init {
        // receiveAsFlow hands each event to a single collector, so events are consumed once rather
        // than broadcast.
        intentFlow = intentChannel.receiveAsFlow()
    }

    suspend fun launchGooglePay(amount: Long) {
        intentChannel.send(StripeEvent.LaunchGooglePay(amount))
    }
}
