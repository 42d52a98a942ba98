package wallet

import app.paymentmethod.paymentMethodRoute
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import tormevan.app.ui.screens.paymentmethod.PaymentMethodArgs
import tormevan.app.ui.screens.wallet.WalletViewModel

class PayDebtClickHandler(private val walletViewModel: WalletViewModel) {
    suspend operator fun invoke() {
        // Takes one snapshot of both the wallet and the user state, so both reflect the moment of
        // the click.
        walletViewModel.walletState.asStateFlow().first().let { walletResponse ->
            walletViewModel.userRepository.userState.asStateFlow().first().debt
                .let { debt ->
                    if (walletResponse.requiresPaymentMethod) {
                        // With no payment method, the debt value is passed as paymentMethodId, and
                        // isSkip keeps the wallet's own setting.
                        walletViewModel.navigator().navigate(
                            paymentMethodRoute(
                                PaymentMethodArgs(
                                    sourceScreen = walletViewModel.args.source,
                                    paymentMethodId = debt,
                                    isSkip = walletViewModel.args.isSkip
                                )
                            )
                        )
                    } else {
                        // With a payment method already present, payment starts directly for the
                        // debt amount.
                        walletViewModel.startPayment(debt)
                    }
                }
        }

    }
}
