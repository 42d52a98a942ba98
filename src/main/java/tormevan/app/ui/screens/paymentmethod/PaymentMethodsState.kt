package tormevan.app.ui.screens.paymentmethod

import tormevan.app.data.payment.AddPaymentMethod
import tormevan.app.data.payment.CorporateMethod
import tormevan.app.data.payment.PaymentMethod

/**
 * What the payment method screen shows: loading, or the user's methods of the flow, the methods the
 * user may add (with what Stripe's SDK needs for the Stripe ones) and the corporate method's row.
 */
sealed class PaymentMethodsState {
    data object Loading : PaymentMethodsState()

    data class Success(
        val paymentMethods: List<PaymentMethod>,
        val selectedPaymentMethod: SelectedPaymentMethod?,
        val customerId: String?,
        val addPaymentMethodsList: List<AddPaymentMethod> = emptyList(),
        val corporateMethod: CorporateMethod? = null,
        val stripePublishableKey: String = "",
        val stripeAccountId: String? = null,
        val merchantName: String = "",
        val merchantCountryCode: String = "",
    ) : PaymentMethodsState() {
        /** The chosen method's id (or the server's message after a refused change) and whether its change is running. */
        data class SelectedPaymentMethod(val id: String?, val isInProgress: Boolean)
    }
}
