/*
 * Routes a confirm-payment response to one of two callbacks and passes the client secret on
 * failure.
 */
package app.stripe

import tormevan.app.data.payment.ConfirmPaymentIntentResponse

class ChargeResultHandler(
    private val onSuccess: () -> Unit,
    private val onFailure: (String) -> Unit,
) {
    suspend operator fun invoke(response: ConfirmPaymentIntentResponse) {
        // A null success value counts as failure.
        if (response.success == true) {
            onSuccess()
        } else {
            onFailure(response.clientSecret)
        }
    }
}
