/*
 * Fallback for saveCorporateAccount; it only awaits the repository's delayer.execute().
 */
package app.payment

internal suspend fun SaveCorporateAccountRefresh(repository: app.payment.PaymentRepository) {
  repository.delayer.execute()
}
