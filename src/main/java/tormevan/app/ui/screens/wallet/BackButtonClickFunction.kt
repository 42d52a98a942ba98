/*
 * Pops the navigation back stack up to the wallet route pattern, passing true as the second
 * argument.
 */
package tormevan.app.ui.screens.wallet

import app.navigation.NavigationAction

/** Click handler for the back/close button. */
class BackButtonClickFunction(
  private val viewModel: WalletViewModel,
) : () -> Unit {

  override fun invoke() {
    viewModel.navigator.sendEvent(NavigationAction.PopBackStackUpToAction("walletRoute/{argumentPlaceholder}", true))
  }
}
