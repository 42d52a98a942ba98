package unnamed

import app.ui.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchHideSheetAction(
    private val sheetState: ModalBottomSheetState,
    private val scope: CoroutineScope
) : Function0<Unit> {
    /**
     * Fire-and-forget: invoke returns immediately while c() runs in scope.
     */
    override fun invoke() {
        scope.launch { sheetState.c() }
    }
}
