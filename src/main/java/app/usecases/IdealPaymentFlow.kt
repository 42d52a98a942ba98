/*
 * Confirms an iDEAL payment through Stripe for the chosen bank. It reads the current user's name,
 * email and phone and puts them into the billing details. It then sends a ConfirmPaymentIntent
 * event, built with the payment intent's client secret, to the StripeManager intent channel.
 */
package app.usecases

import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import kotlinx.coroutines.flow.first
import tormevan.app.data.payment.PaymentIntentResponse
import tormevan.app.data.user.User
import app.stripe.StripeManager

class IdealPaymentFlow(
    val useCase: StripeIdealDependencies,
    val eventSink: StripeManager,
    val bank: String,
) {
    suspend operator fun invoke(paymentIntent: PaymentIntentResponse) {
        // Only the first userFlow emission is used; a null or non-User value makes the cast throw.
        val user = useCase.userRepository.userFlow.first() as User
        val name = user.name
        val email = user.email
        val phone = user.phone
        eventSink.intentChannel.send(
            StripeManager.StripeEvent.ConfirmPaymentIntent(
                ConfirmPaymentIntentParams.createWithPaymentMethodCreateParams(
                    (PaymentMethodCreateParams.create(
                        PaymentMethodCreateParams.Ideal(bank),
                        PaymentMethod.BillingDetails(null, email, name, phone),
                        null
                    )), paymentIntent.clientSecret, null, null
                )
            )
        )
    }


}
