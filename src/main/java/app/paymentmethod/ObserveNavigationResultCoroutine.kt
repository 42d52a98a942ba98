/*
 * Acts on a result returned through navigation, handling only results whose provider is STRIPE: a
 * present payment method id is submitted to the view model, otherwise
 * stringProvider.launchGooglePay is started with the result's amount.
 */
package app.paymentmethod

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel
import fenbetro.FenbeTroResult

class ObserveNavigationResultCoroutine(
    val result: FenbeTroResult,
    val viewModel: PaymentMethodViewModel
) {
    suspend operator fun invoke() {
        // Any other provider value leaves the result unhandled.
        if (result.paymentProvider == "STRIPE") {
            val paymentMethodId = result.paymentMethodId
            if (paymentMethodId != null) {
                viewModel.submitPaymentMethod(paymentMethodId)
            } else {
                with(viewModel) {
                    // The launch runs in viewModelScope, so invoke returns at once and the work is
                    // cancelled with the view model.
                    viewModelScope.launch {
                        stringProvider.launchGooglePay(result.amount)
                    }
                }
            }
        }
    }
}
