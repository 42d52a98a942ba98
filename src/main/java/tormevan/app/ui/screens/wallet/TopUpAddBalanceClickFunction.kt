package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.viewModelScope
import wallet.InitiateTopUpStep
import kotlinx.coroutines.launch

/** Click handler for the Add Balance (Top Up) button. */
class TopUpAddBalanceClickFunction(
  private val viewModel: WalletViewModel,
) : () -> Unit {

  /**
   * Mode is set before launching so the started step sees TopUp.
   */
  override fun invoke() {
    Snapshot.withMutableSnapshot {
      viewModel.mode = WalletViewModel.Mode.TopUp
    }
    // The step runs in the view model scope, so it outlives the composition that clicked.
    viewModel.viewModelScope.launch(block = InitiateTopUpStep(viewModel, null))
  }
}
