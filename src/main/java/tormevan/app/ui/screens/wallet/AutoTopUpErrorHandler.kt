package tormevan.app.ui.screens.wallet

class AutoTopUpErrorHandler(
    private val model: WalletViewModel,
    private val enabled: Boolean
) {
    suspend fun run(): Boolean {
        // Puts the switch back to the state it had before the failed change
        model.updateState(
            null,
            AutoTopUpErrorStateLambda(
                enabled = enabled
            )
        )
        // Always returns false, so the caller treats the change as failed.
        return false
    }
}
