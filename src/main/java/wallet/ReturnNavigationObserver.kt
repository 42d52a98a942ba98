/*
 * Suspends until the wallet route is again the current back stack entry, then refreshes the wallet
 * view model.
 */
package wallet

import kotlinx.coroutines.flow.first
import tormevan.app.ui.screens.wallet.WalletViewModel

class ReturnNavigationObserver(private val walletViewModel: WalletViewModel) {
    suspend operator fun invoke(trigger: Boolean) {
        // Ждём, пока текущим экраном снова станет кошелёк
        walletViewModel.navigator.navController.currentBackStackEntryFlow.first { WalletRouteMatcher(it).invoke() }
        // Runs once per call, only after the match is found.
        walletViewModel.refresh()
    }
}
