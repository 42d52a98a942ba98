/*
 * Passes type, limit and selectedOnly unchanged to the repository's
 * paymentMethodsFetcherSuspendLambda.
 */
package app.payment

internal suspend fun PaymentMethodsFetcherBlock(
  repository: app.payment.PaymentRepository,
  type: String,
  limit: Long?,
  selectedOnly: Boolean,
) = repository.paymentMethodsFetcherSuspendLambda(type, limit, selectedOnly)
