package app.payment

/**
 * Only calls delayer.execute(); any exception it throws reaches the caller.
 */
internal suspend fun PaymentRepository.deleteCorporateAccountReloadLambda() {
    delayer.execute()
}
