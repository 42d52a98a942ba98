package app.payment

/**
 * Only calls delayer.execute(); nothing here inspects an error.
 */
suspend fun PaymentRepository.deletePaymentMethodErrorCoroutine() {
    delayer.execute()
}
