/*
 * Maps a wallet view state to a copy whose enabled flag equals the given value, leaving other
 * fields unchanged.
 */
package tormevan.app.ui.screens.wallet

class AutoTopUpStateLambda(
    private val enabled: Boolean
) : (WalletViewModel.WalletViewState) -> WalletViewModel.WalletViewState {
    override fun invoke(state: WalletViewModel.WalletViewState): WalletViewModel.WalletViewState {
        return state.copy(
            enabled = enabled
        )
    }
}
