/*
 * Handles the auto top-up toggle. It marks AutoTopUp as the destination, applies the checked value
 * to state at once, then sends that value through the API client holder and resets the destination
 * to None in onFinish.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.viewModelScope

/** Checked change handler for the auto top-up toggle. */
class AutoTopUpCheckedChangeFunction(
  private val viewModel: WalletViewModel,
) : (Boolean) -> Unit {

  override fun invoke(checked: Boolean) {
    Snapshot.withMutableSnapshot {
      viewModel.destination = WalletViewModel.Destination.AutoTopUp
    }
    // State changes before the request starts, so the toggle shows the new value while it is sent.
    viewModel.updateState(null, AutoTopUpStateLambda(checked))
    viewModel.apiClientHolder.launchRequest(
      viewModel.viewModelScope,
      onStart = SetAutoTopUpEnabledCoroutine(viewModel)::run,
      request = { viewModel.userRepository.setAutoTopUpEnabled(checked) },
      onError = { AutoTopUpErrorHandler(viewModel, checked).run() },
      onFinish = { viewModel.destination = WalletViewModel.Destination.None },
    )
  }
}
