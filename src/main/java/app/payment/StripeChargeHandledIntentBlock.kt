/*
 * Passes chargeId to api.confirmPaymentIntent and returns its result unchanged.
 */
package app.payment

internal suspend fun StripeChargeHandledIntentBlock(
  repository: app.payment.PaymentRepository,
  chargeId: String,
) = repository.api.confirmPaymentIntent(chargeId)
