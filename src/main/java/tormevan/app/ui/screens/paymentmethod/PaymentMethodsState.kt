package tormevan.app.ui.screens.paymentmethod

import tormevan.app.data.payment.PaymentMethod

/** What the payment method screen shows: loading, or the user's methods of the flow. */
sealed class PaymentMethodsState {
    data object Loading : PaymentMethodsState()

    data class Success(
        val paymentMethods: List<PaymentMethod>,
        val selectedPaymentMethod: SelectedPaymentMethod?,
        val customerId: String?,
    ) : PaymentMethodsState() {
        /** The chosen method's id (or the server's message after a refused change) and whether its change is running. */
        data class SelectedPaymentMethod(val id: String?, val isInProgress: Boolean)
    }
}
