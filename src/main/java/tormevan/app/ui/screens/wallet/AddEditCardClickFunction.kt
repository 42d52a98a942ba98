package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.snapshots.Snapshot

/** Click handler for the "Add / Edit Card" button. */
class AddEditCardClickFunction(
  private val viewModel: WalletViewModel,
) : () -> Unit {

  /**
   * Resets corporate selection and amount so a card change never reuses earlier charge values.
   */
  override fun invoke() {
    Snapshot.withMutableSnapshot {
      viewModel.mode = WalletViewModel.Mode.AddEditCard
    }
    viewModel.isCorporate = false
    viewModel.setAmount(0L)
  }
}
