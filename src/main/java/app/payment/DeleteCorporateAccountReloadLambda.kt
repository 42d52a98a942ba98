package app.payment

/**
 * Only calls delayer.reload(); any exception it throws reaches the caller.
 */
private suspend fun PaymentRepository.deleteCorporateAccountReloadLambda() {
    delayer.reload()
}
