/*
 * Resets the view model's destination to None inside a mutable snapshot, so the change is applied
 * atomically when the block ends.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.snapshots.Snapshot

class WalletStateResetter(
    private val viewModel: WalletViewModel,
) : () -> Unit {
    override fun invoke() {
        Snapshot.withMutableSnapshot {
            viewModel.destination = WalletViewModel.Destination.None
        }
    }
}
