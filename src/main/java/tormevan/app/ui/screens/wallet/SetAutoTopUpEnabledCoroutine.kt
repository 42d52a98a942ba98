/*
 * Waits half a second, then, inside a mutable snapshot, sets the model's destination to the auto
 * top-up in-progress screen.
 */
package tormevan.app.ui.screens.wallet

import kotlinx.coroutines.delay
import androidx.compose.runtime.snapshots.Snapshot

class SetAutoTopUpEnabledCoroutine(
    private val model: WalletViewModel
) {
    suspend fun run() {
        delay(500)
        Snapshot.withMutableSnapshot {
            model.destination = (
                WalletViewModel.Destination.AutoTopUpInProgress
            )
        }
    }
}
