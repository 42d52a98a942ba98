/*
 * Gives click handlers a plain non-suspending entry point: each call launches HideSheetAfterDelay
 * in the given scope, so hiding and dismissing run asynchronously.
 */
package app.ride

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
class LaunchHideSheetAction(
    private val sheetState: SheetState,
    private val onDismiss: () -> Unit,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        // invoke returns at once, and the work is cancelled if the scope is.
        scope.launch {
            HideSheetAfterDelay(sheetState, onDismiss).invoke()
        }
    }
}
