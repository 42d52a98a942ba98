/*
 * Handles the Pay Debt click. It commits Debt as the destination in a mutable snapshot first, then
 * launches PayDebtClickHandler in the view model's scope.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.viewModelScope
import wallet.PayDebtClickHandler
import kotlinx.coroutines.launch

/** Click handler for the Pay Debt button. */
class PayDebtClickFunction(
  private val viewModel: WalletViewModel,
) : () -> Unit {

  override fun invoke() {
    Snapshot.withMutableSnapshot {
      viewModel.destination = WalletViewModel.Destination.Debt
    }
    viewModel.viewModelScope.launch { PayDebtClickHandler(viewModel)() }
  }
}
