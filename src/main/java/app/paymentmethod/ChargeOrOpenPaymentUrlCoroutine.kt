/*
 * Asks the view model's wallet repository for a payment URL for the given payment method, amount
 * and return URL, and returns that result.
 */
package app.paymentmethod

import tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel

class ChargeOrOpenPaymentUrlCoroutine(
    val viewModel: PaymentMethodViewModel,
    val paymentMethodId: String,
    val amount: Long,
    val returnUrl: String
) {
    suspend operator fun invoke() =
        viewModel.walletRepository
            .requestPaymentUrl(paymentMethodId, amount, returnUrl)
}
