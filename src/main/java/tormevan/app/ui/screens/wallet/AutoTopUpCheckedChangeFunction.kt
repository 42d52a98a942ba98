package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.viewModelScope
import wallet.SetAutoTopUpStep
import hy.launchRequest

/** Checked change handler for the auto top-up toggle. */
class AutoTopUpCheckedChangeFunction(
  private val viewModel: WalletViewModel,
) : (Boolean) -> Unit {

  /**
   * Mode is set first so the start, error and finish steps act on AutoTopUp.
   */
  override fun invoke(checked: Boolean) {
    Snapshot.withMutableSnapshot {
      viewModel.mode = WalletViewModel.Mode.AutoTopUp
    }
    // Shows the new checked state at once, before the server confirms; the error step receives the
    // value to undo it.
    viewModel.showAutoTopUpResult(null, AutoTopUpCheckedUpdate(checked))
    viewModel.api.launchRequest(
      viewModel.viewModelScope,
      onStart = AutoTopUpStartStep(viewModel, null),
      request = SetAutoTopUpStep(viewModel, checked, null),
      onError = AutoTopUpErrorStep(viewModel, checked, null),
      onFinish = AutoTopUpFinishStep(viewModel),
    )
  }
}
