/*
 * Toggles a bottom sheet on click according to its current settled position. When it is Expanded,
 * two separate coroutines are launched in the given scope that collapse the sheet and scroll the
 * content to the top at the same time. From any other position, one coroutine is launched that
 * expands the sheet.
 */
package tormevan.app.ui.screens.home.rental

import androidx.compose.foundation.ScrollState
import androidx.compose.material.BottomSheetValue as SheetPosition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.BottomSheetState as DrawerState

class RentalSheetToggleAction(
    private val uiState: DrawerState,
    private val scope: CoroutineScope,
    private val scrollState: ScrollState
) : Function0<Unit> {
    override fun invoke() {
        val isExpanded = uiState.currentValue == SheetPosition.Expanded
        if (isExpanded) {
            scope.launch { RentalSheetOpenCoroutine(uiState).run() }
            scope.launch { RentalSheetScrollCoroutine(scrollState).run() }
        } else {
            scope.launch { RentalSheetCollapseCoroutine(uiState).run() }
        }
    }
}
