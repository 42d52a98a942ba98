package app.usecases

import ol.d0_2
import ol.e0_2
import ol.i_2
import pr.b1_2
import tormevan.app.data.payment.PaymentIntentResponse
import tormevan.app.data.user.User
import app.stripe.StripeManager

class IdealPaymentFlow(
    val useCase: StripeIdealDependencies,
    val eventSink: StripeManager,
    val bank: String,
) {
    /**
     * Waits for the first user state value and casts it to User; the cast throws if that value is
     * not a User.
     */
    suspend operator fun invoke(paymentIntent: PaymentIntentResponse) {
        val user = ec.b_2.w(b1_2(useCase.userRepository.userState)) as User
        val name = user.name
        val email = user.email
        val phone = user.phone
        // Same as the Bancontact flow, but with Ideal params that also carry the chosen bank.
        eventSink.intentChannel.m(
            StripeManager.StripeEvent.ConfirmPaymentIntent(
                i_2.a_2.a(
                    (e0_2(
                        d0_2.m_2.Ideal,
                        null,
                        e0_2.h_2(bank),
                        null,
                        null,
                        null,
                        null,
                        d0_2.c_2(null, email, name, phone),
                        null
                    )), paymentIntent.clientSecret, null, null
                )
            )
        )
    }


}
