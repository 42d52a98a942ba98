package unnamed

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchHideSheetAction(
    private val sheetState: ModalBottomSheetState,
    private val scope: CoroutineScope
) : Function0<Unit> {
    /**
     * Fire-and-forget: invoke returns immediately while hide() runs in scope.
     */
    override fun invoke() {
        scope.launch { sheetState.hide() }
    }
}
