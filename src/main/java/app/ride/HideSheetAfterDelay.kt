/*
 * Suspending action that hides a bottom sheet and then calls the dismiss callback.
 */
package app.ride

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
class HideSheetAfterDelay(
    private val sheetState: SheetState,
    private val onDismiss: () -> Unit
) {
    suspend operator fun invoke() {
        // hide() suspends until the sheet is hidden, so onDismiss runs only after that, and not at
        // all if hide() is cancelled.
        sheetState.hide()
        onDismiss()
    }
}
