package app.ui.components2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AnchoredDraggableDragCoroutine(
    private val state: app.ui.components2.AnchoredDraggableState<Any>
) {
    /**
     * Returns once settling is launched in scope. It does not wait for settle to finish.
     */
    suspend operator fun invoke(scope: CoroutineScope, velocity: Float) {
        scope.launch { state.settle(velocity) }
    }
}
