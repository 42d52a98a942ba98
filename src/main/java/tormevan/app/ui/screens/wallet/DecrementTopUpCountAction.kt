@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package tormevan.app.ui.screens.wallet

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.snapshots.Snapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tormevan.app.data.payment.WalletResponse

/** Action that selects the default top-up option and shows the top-up sheet. */
class DecrementTopUpCountAction(
  private val viewModel: WalletViewModel,
  private val scope: CoroutineScope,
  private val sheetState: ModalBottomSheetState,
) : () -> Unit {

  override fun invoke() {
    // With no wallet response yet, the previous selection is kept and the sheet still opens.
    val response: WalletResponse? = viewModel.walletState.value
    if (response != null) {
      Snapshot.withMutableSnapshot {
        // The default option is 1-based, the selection index is 0-based
        viewModel.selectedTopUpOption = response.defaultTopUpOption?.minus(1) ?: 0
      }
    }
    scope.launch { ShowSheetCoroutine(sheetState).run() }
  }
}
