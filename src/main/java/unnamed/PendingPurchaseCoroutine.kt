package unnamed

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

/**
 * Runs the sheet's show() once per hasAutoDismissed flag, only when trial-eligible and no purchase is
 * pending.
 */
suspend fun PendingPurchaseCoroutine(isEligibleForTrial: Boolean, pendingPurchaseIndex: Int?, sheetState: ModalBottomSheetState, hasAutoDismissed: MutableState<Boolean>) {
    if (isEligibleForTrial && pendingPurchaseIndex == null && !hasAutoDismissed.value) {
        sheetState.show()
        // Set after show() returns; if show() is cancelled, the flag stays false and a later run
        // retries.
        hasAutoDismissed.value = true
    }
}
