/*
 * Supplies the saveable initial state for the chosen payment method, starting it as the empty
 * sentinel so the collector may still fill it.
 */
package tormevan.app.ui.screens.corporateaccount

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import tormevan.app.data.payment.CorporatePaymentMethod

object DefaultPaymentMethodSupplier : () -> MutableState<CorporatePaymentMethod> {
    override fun invoke(): MutableState<CorporatePaymentMethod> {
        // Initialize the value for _paymentMethod
        return mutableStateOf(CorporateAccountViewModel.EMPTY_PAYMENT_METHOD)
    }
}
