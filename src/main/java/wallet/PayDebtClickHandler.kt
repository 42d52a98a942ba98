/*
 * Handles a tap to pay the debt: it waits for the wallet state and the user, then either sends the
 * rider to pick a payment method, carrying the debt, or requests a web payment for the debt.
 */
package wallet

import app.paymentmethod.PaymentMethodNavigationKt.destination
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import tormevan.app.ui.screens.paymentmethod.PaymentMethodArgs
import tormevan.app.ui.screens.wallet.WalletViewModel

class PayDebtClickHandler(private val walletViewModel: WalletViewModel) {
    suspend operator fun invoke() {
        // Both first() calls suspend until a non-null value arrives, so nothing happens while the
        // wallet or the user is still unloaded.
        walletViewModel.walletState.filterNotNull().first().let { walletResponse ->
            walletViewModel.userRepository.userFlow.filterNotNull().first().debt
                .let { debt ->
                    if (walletResponse.requiresPaymentMethod) {
                        // With no payment method, the debt goes with the rider to pick one, and the
                        // pop-up after success keeps the wallet's own setting.
                        walletViewModel.navigator.sendEvent(
                            destination(
                                PaymentMethodArgs(
                                    controlFlow = walletViewModel.args.controlFlow,
                                    amount = debt,
                                    afterSuccessPopUp = walletViewModel.args.afterSuccessPopUp
                                )
                            )
                        )
                    } else {
                        // A null debt is sent as 0L, so the web payment is still requested.
                        walletViewModel.requestWebPayment(debt ?: 0L)
                    }
                }
        }

    }
}
