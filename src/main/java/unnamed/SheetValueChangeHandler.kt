/*
 * Handles a selected index by launching the sheet's hide in scope, then reporting the index at
 * once without waiting for the sheet to close.
 */
package unnamed

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SheetValueChangeHandler(
    private val scope: CoroutineScope,
    private val onSelected: (Int) -> Unit,
    private val sheetState: ModalBottomSheetState
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        scope.launch { sheetState.hide() }
        onSelected(index)
    }
}
