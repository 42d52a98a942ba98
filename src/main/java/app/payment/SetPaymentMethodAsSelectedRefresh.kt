/*
 * Fallback for setPaymentMethodAsSelected; it runs delayer.execute() and returns Unit.
 */
package app.payment

internal suspend fun SetPaymentMethodAsSelectedRefresh(repository: app.payment.PaymentRepository) {
  repository.delayer.execute()
}
