package tormevan.app.ui.screens.wallet

import app.barcode.ComposeHelpers

/**
 * Initial value for a saved wallet state, starting at None.
 */
object NoneStateSupplier : () -> Any {
    override fun invoke(): Any = ComposeHelpers.stateOf(WalletViewModel.WalletState.None)
}
