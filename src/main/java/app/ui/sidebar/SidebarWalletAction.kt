/*
 * Sidebar click action that runs onNavigated, then sends a WalletRoute built from walletId through
 * the view model's analytics sink.
 */
package app.ui.sidebar

import tormevan.app.ui.screens.sidebar.SidebarViewModel
import tormevan.app.ui.screens.wallet.WalletArgs
import wallet.WalletRoute

class SidebarWalletAction(
    val walletId: String,
    val onNavigated: () -> Unit,
    val viewModel: SidebarViewModel,
) : () -> Unit {
    override fun invoke() {
        onNavigated()
        viewModel.analytics.sendEvent(WalletRoute.createRoute(WalletArgs(walletId)))
    }
}
