/*
 * Stores the clicked option index as the selection, which StripeChargeCoroutine uses to find the
 * amount.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.snapshots.Snapshot

/** Click handler for top-up options. */
class TopUpOptionClickFunction(
  private val viewModel: WalletViewModel,
) : (Int) -> Unit {

  override fun invoke(option: Int) {
    Snapshot.withMutableSnapshot {
      viewModel.selectedTopUpOption = option
    }
  }
}
