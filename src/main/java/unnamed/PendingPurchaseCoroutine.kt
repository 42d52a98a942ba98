package unnamed

import app.ui.ModalBottomSheetState
import androidx.compose.runtime.MutableState

/**
 * Runs the sheet's e() once per hasAutoDismissed flag, only when trial-eligible and no purchase is
 * pending.
 */
suspend fun PendingPurchaseCoroutine(isEligibleForTrial: Boolean, pendingPurchaseIndex: Int?, sheetState: ModalBottomSheetState, hasAutoDismissed: MutableState<Boolean>) {
    if (isEligibleForTrial && pendingPurchaseIndex == null && !hasAutoDismissed.value) {
        sheetState.e()
        // Set after e() returns; if e() is cancelled, the flag stays false and a later run
        // retries.
        hasAutoDismissed.value = true
    }
}
