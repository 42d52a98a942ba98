/*
 * Packs the payment method id and customer id into a DeletePaymentMethodBody, sends it through
 * api.detachPaymentMethod and returns that response.
 */
package app.payment

import tormevan.app.data.payment.DeletePaymentMethodBody
import tormevan.app.data.payment.DeletePaymentMethodResponse

suspend fun PaymentRepository.deletePaymentMethodCoroutine(
    paymentMethodId: String,
    customerId: String,
): DeletePaymentMethodResponse = api.detachPaymentMethod(
    body = DeletePaymentMethodBody(
        payment_method_id = paymentMethodId,
        customer_id = customerId,
    ),
)
