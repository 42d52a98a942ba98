/*
 * Confirms a Bancontact payment through Stripe. It takes the current user's name, email and phone,
 * builds Bancontact payment method parameters from them, and sends them to the StripeManager
 * intent channel. The event is tied to the given payment intent's client secret.
 */
package app.usecases

import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import kotlinx.coroutines.flow.first
import tormevan.app.data.payment.PaymentIntentResponse
import tormevan.app.data.user.User
import app.stripe.StripeManager

class BancontactPaymentFlow(
    val useCase: StripeBancontactDependencies,
    val eventSink: StripeManager,
) {
    suspend operator fun invoke(paymentIntent: PaymentIntentResponse) {
        // Reads only the first emission of userFlow; a null or non-User value makes the cast throw
        // before anything is sent.
        val user = useCase.userRepository.userFlow.first() as User
        val name = user.name
        val email = user.email
        val phone = user.phone
        // BillingDetails gets no address, and no return URL is passed. The send suspends until the
        // channel accepts the event.
        eventSink.intentChannel.send(
            StripeManager.StripeEvent.ConfirmPaymentIntent(
                ConfirmPaymentIntentParams.createWithPaymentMethodCreateParams(
                    PaymentMethodCreateParams.createBancontact(
                        PaymentMethod.BillingDetails(null, email, name, phone),
                        null
                    ), paymentIntent.clientSecret, null, null
                )
            )
        )
    }
}
