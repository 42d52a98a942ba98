/*
 * Requests a payment URL for a provider, amount and payment method. It returns the first value
 * emitted by a Fetcher that pairs the API call with a fallback source and runs on the given
 * dispatcher.
 */
package app.payment.custom

import account.DeleteAccountUseCase
import fetch.Fetcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import tormevan.app.data.payment.custombaseurl.PaymentRequestResponse

class CustomPaymentRepository(
    private val api: PaymentApi,
    private val urlCache: DeleteAccountUseCase,
    private val dispatcher: CoroutineDispatcher,
) {

    suspend fun requestPaymentUrl(
        paymentProvider: String,
        amount: Long,
        paymentMethodId: String,
    ): PaymentRequestResponse {
        // The provider name is lowercased before it is placed in the URL path. The fallback is
        // urlCache.execute(). Collection stops after the first emission.
        return Fetcher(
            fetchSource = {
                api.requestPaymentUrl(
                    paymentProvider.lowercase(),
                    amount,
                    paymentMethodId
                )
            },
            fallbackSource = { urlCache.execute() },
            dispatcher = dispatcher
        ).flow.first()
    }
}
