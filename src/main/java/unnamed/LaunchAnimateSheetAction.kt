package unnamed

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchAnimateSheetAction(
    private val sheetState: ModalBottomSheetState,
    private val scope: CoroutineScope
) : Function0<Unit> {
    /**
     * Fire-and-forget: invoke returns at once, and show() runs inside scope.
     */
    override fun invoke() {
        scope.launch { sheetState.show() }
    }
}
