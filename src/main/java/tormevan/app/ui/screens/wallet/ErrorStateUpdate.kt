/*
 * Reducer that returns the incoming UI state with its error set to the message given at
 * construction.
 */
package tormevan.app.ui.screens.wallet

class ErrorStateUpdate(private val events: String) :
    (WalletViewModel.UiState) -> WalletViewModel.UiState {
    override fun invoke(events: WalletViewModel.UiState): WalletViewModel.UiState {
        return events.copy(error = WalletViewModel.Error(this.events))
    }
}
