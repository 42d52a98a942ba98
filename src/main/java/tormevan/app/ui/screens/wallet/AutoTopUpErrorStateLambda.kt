/*
 * Maps a wallet view state to a copy whose enabled flag is the inverse of the given value.
 */
package tormevan.app.ui.screens.wallet

class AutoTopUpErrorStateLambda(
    private val enabled: Boolean
) : (WalletViewModel.WalletViewState) -> WalletViewModel.WalletViewState {
    override fun invoke(state: WalletViewModel.WalletViewState): WalletViewModel.WalletViewState {
        return state.copy(
            enabled = !enabled
        )
    }
}
