/*
 * Turns a returned result into a charge: a result with a payment method id is charged with that
 * method, and otherwise Google Pay is launched for the result's amount.
 */
package wallet

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tormevan.app.ui.screens.wallet.WalletViewModel
import fenbetro.FenbeTroResult

class NavigationResultObserver(private val walletViewModel: WalletViewModel) {
    suspend operator fun invoke(result: FenbeTroResult) {
        val paymentMethodId = result.paymentMethodId
        if (paymentMethodId != null) {
            WalletViewModel.chargeWithPaymentMethod(paymentMethodId, walletViewModel)
        } else {
            // The Google Pay launch runs in the view model's scope, so invoke returns without
            // waiting for it to finish.
            val scope = walletViewModel.viewModelScope
            scope.launch(
                block = {
                    NavigationResultCollector(walletViewModel, result).invoke()
                }
            )
        }
    }
}
