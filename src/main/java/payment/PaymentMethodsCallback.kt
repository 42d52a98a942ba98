package payment

import com.stripe.android.CustomerSession
import com.stripe.android.core.StripeError
import com.stripe.android.model.PaymentMethod
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Hands the customer's payment methods that Stripe's customer session retrieved to the waiting
 * [continuation] (the wallet's promo button, AddPromoCodeClickCoroutine). When they can't be
 * retrieved, none are handed on, so a card is asked for first.
 */
class PaymentMethodsCallback(
    private val continuation: Continuation<List<*>>,
) : CustomerSession.PaymentMethodsRetrievalListener {

    override fun onPaymentMethodsRetrieved(paymentMethods: List<PaymentMethod>) {
        continuation.resume(paymentMethods)
    }

    override fun onError(errorCode: Int, errorMessage: String, stripeError: StripeError?) {
        continuation.resume(emptyList<PaymentMethod>())
    }
}
