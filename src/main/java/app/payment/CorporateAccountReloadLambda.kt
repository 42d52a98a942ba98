package app.payment

/**
 * Only calls delayer.execute() and returns nothing to the caller.
 */
internal suspend fun PaymentRepository.corporateAccountReloadLambda() {
    delayer.execute()
}
