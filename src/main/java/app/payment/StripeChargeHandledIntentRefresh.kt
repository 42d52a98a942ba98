/*
 * Fallback for stripeChargeHandledIntent; it runs delayer.execute() and returns Unit.
 */
package app.payment

internal suspend fun StripeChargeHandledIntentRefresh(repository: app.payment.PaymentRepository) {
  repository.delayer.execute()
}
