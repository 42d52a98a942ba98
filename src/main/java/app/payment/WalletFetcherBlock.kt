package app.payment

/**
 * Forwards the flow to the api unchanged and returns its result directly.
 */
internal suspend fun WalletFetcherBlock(
  repository: app.payment.PaymentRepository,
  flow: String,
) = repository.api.fetchTopupOptions(flow)
