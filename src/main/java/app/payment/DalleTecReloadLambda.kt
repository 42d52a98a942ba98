package app.payment

/**
 * Only calls delayer.execute(); callers get no result back.
 */
internal suspend fun PaymentRepository.dalleTecReloadLambda() {
    delayer.execute()
}
