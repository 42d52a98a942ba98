package app.payment

/**
 * Only calls delayer.reload(); nothing here inspects an error.
 */
suspend fun PaymentRepository.deletePaymentMethodErrorCoroutine() {
    delayer.reload()
}
