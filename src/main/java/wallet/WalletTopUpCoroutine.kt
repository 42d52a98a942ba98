/*
 * Handles the add-balance tap. It waits for the first non-null wallet state and reads the selected
 * option's amount. It then either opens the payment method screen or requests a web payment
 * directly.
 */
package wallet

import app.paymentmethod.PaymentMethodNavigationKt.destination
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import tormevan.app.ui.screens.paymentmethod.PaymentMethodArgs
import tormevan.app.ui.screens.wallet.WalletViewModel

internal suspend fun WalletViewModel.onTopUpAddBalanceClick() {
    val data = walletState.filterNotNull().first()
    // selectedTopUpOption must be a valid index into topUpOptions.
    val amount = data.topUpOptions[selectedTopUpOption].amount
    if (data.requiresPaymentMethod) {
        navigator.sendEvent(
            destination(
                PaymentMethodArgs(
                    controlFlow = args.controlFlow,
                    amount = amount.toLong(),
                    afterSuccessPopUp = args.afterSuccessPopUp
                )
            )
        )
    } else {
        requestWebPayment(amount)
    }
}
