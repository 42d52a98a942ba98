package app.payment

/**
 * Only calls delayer.reload() and returns nothing to the caller.
 */
private suspend fun PaymentRepository.corporateAccountReloadLambda() {
    delayer.reload()
}
