// Stand-in for Stripe's sheets (the payment methods sheet and the payment launcher need Stripe's
// servers) and Google Pay (Play services' wallet, not served): HostParts.stripe hands it to
// stripe.StripePaymentHandler when the app runs here. Google Pay is not ready; the payment methods
// sheet, which can't reach the rider's Stripe customer, closes without a method; a payment to
// confirm (or its next action) is declined unless a test's own call lets payments through
// (RiderApiStandIn.setPaymentsSucceed(true), as the rider API's payments). It keeps what it was
// asked, in order (asked; RiderApiStandIn.reset() forgets it).
package stubs

import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.payments.paymentlauncher.PaymentResult
import stripe.StripeSheets

object StripeStandIn {
    /** The sheets opened, in order ("payment methods", "google pay 500", "confirm pi_1_secret_x"...). */
    @JvmStatic
    val asked: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    val isGooglePayReady: Boolean get() = false

    private fun payment(): PaymentResult =
        if (RiderApiStandIn.paymentsSucceed()) PaymentResult.Completed else PaymentResult.Failed(IllegalStateException("Your card was declined"))

    fun sheets(
        onPaymentResult: (PaymentResult) -> Unit,
        onMethodsResult: (PaymentMethod?) -> Unit,
        onGooglePayResult: (GooglePayPaymentMethodLauncher.Result) -> Unit,
    ): StripeSheets = object : StripeSheets {
        override fun paymentMethods(canDeletePaymentMethods: Boolean) {
            asked += "payment methods"
            onMethodsResult(null)
        }

        override fun googlePay(amount: Long) {
            asked += "google pay $amount"
            onGooglePayResult(GooglePayPaymentMethodLauncher.Result.Canceled)
        }

        override fun confirm(params: ConfirmPaymentIntentParams) {
            asked += "confirm " + params.clientSecret
            onPaymentResult(payment())
        }

        override fun handleNextAction(clientSecret: String) {
            asked += "next action $clientSecret"
            onPaymentResult(payment())
        }
    }
}
