/*
 * Reducer for leaving the promo flow. If the pending state is PromoAddCard, it first sends
 * PromoCodeDestination. It then resets the state to None in a mutable snapshot and returns the UI
 * state with its error cleared.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.snapshots.Snapshot
import navigation.PromoCodeDestination

class ClearPromoStateUpdate(private val events: WalletViewModel) :
    (WalletViewModel.UiState) -> WalletViewModel.UiState {
    override fun invoke(state: WalletViewModel.UiState): WalletViewModel.UiState {
        if (events.payChargeOnDestinationChange == WalletViewModel.State.PromoAddCard) {
            events.payChargeOnTaxiType.send(PromoCodeDestination)
        }
        Snapshot.withMutableSnapshot {
            events.setState(WalletViewModel.State.None)
        }
        return state.copy(error = null)
    }
}
