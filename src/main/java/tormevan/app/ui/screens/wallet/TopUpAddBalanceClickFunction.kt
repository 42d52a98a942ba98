/*
 * Handles the Add Balance click. It commits TopUp as the destination in a mutable snapshot, then
 * launches the view model's onTopUpAddBalanceClick in its own scope.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.viewModelScope
import wallet.onTopUpAddBalanceClick
import kotlinx.coroutines.launch

/** Click handler for the Add Balance (Top Up) button. */
class TopUpAddBalanceClickFunction(
  private val viewModel: WalletViewModel,
) : () -> Unit {

  override fun invoke() {
    Snapshot.withMutableSnapshot {
      viewModel.destination = WalletViewModel.Destination.TopUp
    }
    viewModel.viewModelScope.launch { viewModel.onTopUpAddBalanceClick() }
  }
}
