package wallet

import app.ui.addpaymentcard.AddPaymentCardResult
import app.paymentmethod.paymentMethodRoute
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import tormevan.app.ui.screens.paymentmethod.PaymentMethodArgs
import tormevan.app.ui.screens.wallet.WalletViewModel

class PaymentMethodNavigator(private val walletViewModel: WalletViewModel) {
    suspend operator fun invoke(result: AddPaymentCardResult) {
        // Reads the current wallet state once, without waiting for later updates.
        walletViewModel.walletState.asStateFlow().first().let { walletResponse ->
            if (walletResponse.requiresPaymentMethod) {
                // Without a payment method, the user goes to method selection with skipping
                // allowed.
                walletViewModel.navigator().navigate(
                    paymentMethodRoute(
                        PaymentMethodArgs(
                            sourceScreen = walletViewModel.args.source,
                            isSkip = true
                        )
                    )
                )
            } else {
                // The pending flag is cleared before the payment starts, which is then started
                // with amount zero.
                walletViewModel.pendingTopUp = false
                walletViewModel.startPayment(0L)
            }
        }
    }
}
