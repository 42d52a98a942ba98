/*
 * Requests a Stripe payment intent for amount, tagged with the "BANCONTACT" method.
 */
package app.usecases

class BancontactPaymentStep(
    val useCase: StripeBancontactDependencies,
    val amount: Long,
) {
    suspend operator fun invoke() =
        useCase.paymentGateway.stripePaymentIntent(amount, "BANCONTACT")
}
