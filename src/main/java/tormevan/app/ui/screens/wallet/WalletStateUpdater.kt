/*
 * Copies the UI state with hasCard set from the response: it takes isDefault when a card exists
 * and null otherwise.
 */
package tormevan.app.ui.screens.wallet

import tormevan.app.data.payment.WalletResponse

class WalletStateUpdater(private val response: WalletResponse) : (WalletViewModel.UiState) -> WalletViewModel.UiState {
    override fun invoke(state: WalletViewModel.UiState): WalletViewModel.UiState =
        state.copy(hasCard = if (response.card != null) response.isDefault else null)
}
