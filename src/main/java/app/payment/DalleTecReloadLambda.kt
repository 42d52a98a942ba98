package app.payment

/**
 * Only calls delayer.reload(); callers get no result back.
 */
private suspend fun PaymentRepository.dalleTecReloadLambda() {
    delayer.reload()
}
