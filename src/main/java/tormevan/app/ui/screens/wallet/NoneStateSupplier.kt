/*
 * Each call creates a mutable state set to Destination.None.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.mutableStateOf

object NoneStateSupplier : () -> Any {
    override fun invoke(): Any = mutableStateOf(WalletViewModel.Destination.None)
}
