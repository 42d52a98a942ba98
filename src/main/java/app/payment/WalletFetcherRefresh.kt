/*
 * Fallback for walletFetcher; it runs the repository's delayer.execute() and returns Unit.
 */
package app.payment

internal suspend fun WalletFetcherRefresh(repository: app.payment.PaymentRepository) {
  repository.delayer.execute()
}
