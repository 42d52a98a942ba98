/*
 * Reacts to an added payment card once wallet state is available. If a payment method is still
 * required, it opens payment method selection with a close button. Otherwise it clears the pending
 * top-up flag and requests a web payment of zero.
 */
package wallet

import app.ui.addpaymentcard.AddPaymentCardResult
import app.paymentmethod.PaymentMethodNavigationKt
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import tormevan.app.ui.screens.paymentmethod.PaymentMethodArgs
import tormevan.app.ui.screens.wallet.WalletViewModel

class PaymentMethodNavigator(private val walletViewModel: WalletViewModel) {
    suspend operator fun invoke(result: AddPaymentCardResult) {
        walletViewModel.walletState.filterNotNull().first().let { walletResponse ->
            if (walletResponse.requiresPaymentMethod) {
                walletViewModel.navigator.sendEvent(
                    PaymentMethodNavigationKt.destination(
                        PaymentMethodArgs(
                            controlFlow = walletViewModel.args.controlFlow,
                            closeButton = true
                        )
                    )
                )
            } else {
                // The flag is cleared before the payment request, so requestWebPayment already
                // sees it as false.
                walletViewModel.pendingTopUp = false
                walletViewModel.requestWebPayment(0L)
            }
        }
    }
}
