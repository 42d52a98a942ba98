@file:JvmName("AnchoredDraggableKt")

package app.ui.components2

import androidx.compose.animation.core.animate
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.AnchoredDraggableState
import kotlinx.coroutines.coroutineScope

/**
 * Runs the work in its own scope so a DragFinishedException from any child ends it quietly, while
 * every other exception still propagates.
 */
suspend fun runSuspended(valueProvider: () -> Any?, function: suspend (Any?) -> Unit) {
    try {
        coroutineScope {
            function(valueProvider())
        }
    } catch (e: DragFinishedException) {
        // finishing the drag early is expected and ends the work quietly
    }
}

@OptIn(ExperimentalFoundationApi::class)
suspend fun <T> AnchoredDraggableState<T>.animateTo(
    targetValue: T,
    velocity: Float
) {
    anchoredDrag(
        targetValue,
        MutatePriority.Default
    ) { dragState, t ->
        val d = dragState.positionOf(t)
        // A target with no anchor position has nothing to animate toward, so the drag ends without
        // moving.
        if (d.isNaN()) return@anchoredDrag
        // An offset that is not yet set starts the animation from 0.
        var x = if (offset.isNaN()) 0f else offset
        animate(x, d, velocity, snapAnimationSpec) { floatValue, floatValue1 ->
            dragTo(floatValue, floatValue1)
            x = floatValue
        }
    }
}

/**
 * The offset a drag by [delta] leads to, from the current offset (0 while it is not yet set) and
 * held within the anchors' bounds; the state's offset is left unchanged.
 */
@OptIn(ExperimentalFoundationApi::class)
fun AnchoredDraggableState<*>.dragTo(delta: Float): Float =
    ((if (offset.isNaN()) 0f else offset) + delta).coerceIn(anchors.minAnchor(), anchors.maxAnchor())
