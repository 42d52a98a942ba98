package app.payment

/**
 * Forwards userId to the api unchanged and returns its result directly.
 */
internal suspend fun WalletFetcherBlock(
  repository: app.payment.PaymentRepository,
  userId: String,
) = repository.api.walletFetcher(userId)
