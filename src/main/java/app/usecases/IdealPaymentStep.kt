/*
 * Requests a Stripe payment intent for amount, tagged with "IDEAL".
 */
package app.usecases

class IdealPaymentStep(
    val useCase: StripeIdealDependencies,
    val amount: Long,
) {
    suspend operator fun invoke() =
        useCase.paymentGateway.stripePaymentIntent(amount, "IDEAL")
}
