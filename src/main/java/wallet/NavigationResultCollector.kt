/*
 * Starts a Google Pay flow for the amount carried in the result, through the wallet view model's
 * payment coordinator.
 */
package wallet

import tormevan.app.ui.screens.wallet.WalletViewModel
import fenbetro.FenbeTroResult

class NavigationResultCollector(
    private val walletViewModel: WalletViewModel,
    private val result: FenbeTroResult
) {
    suspend fun invoke() {
        walletViewModel.paymentCoordinator.launchGooglePay(result.amount)
    }
}
