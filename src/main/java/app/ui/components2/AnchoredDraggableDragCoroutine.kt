/*
 * Asks an anchored draggable state to settle with a given fling velocity by launching the work in
 * the caller's scope.
 */
package app.ui.components2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
internal class AnchoredDraggableDragCoroutine(
    private val state: AnchoredDraggableState<Any>
) {
    suspend operator fun invoke(scope: CoroutineScope, velocity: Float) {
        // Because of launch, invoke returns at once rather than waiting for settling to finish.
        scope.launch { state.settle(velocity) }
    }
}
