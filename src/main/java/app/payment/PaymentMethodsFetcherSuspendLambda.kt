/*
 * Packs the type, an optional limit and the selectedOnly flag into a PaymentMethodsBody, posts it
 * via api.fetchPaymentMethods and returns the response as is.
 */
package app.payment

import tormevan.app.data.payment.PaymentMethodsBody
import tormevan.app.data.payment.PaymentMethodsResponse

internal suspend fun PaymentRepository.paymentMethodsFetcherSuspendLambda(
    type: String,
    limit: Long?,
    selectedOnly: Boolean
): PaymentMethodsResponse {
    return api.fetchPaymentMethods(
        body = PaymentMethodsBody(
            type = type,
            limit = limit,
            selected_only = selectedOnly,
        ),
    )
}
