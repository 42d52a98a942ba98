/*
 * Adapts an AnchoredDraggableState to the DraggableState interface so ordinary draggable gestures
 * move it. drag runs the caller's block inside the state's anchoredDrag, and dragBy on the shared
 * DragDeltaListener forwards each pixel delta to dispatchRawDelta.
 */
package app.ui.components2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.gestures.DraggableState

@OptIn(ExperimentalFoundationApi::class)
internal class AnchoredDraggableHandler<T>(val state: AnchoredDraggableState<T>) : DraggableState {
	val dragListener = DragDeltaListener(state)
	/**
	 * Running the block inside anchoredDrag lets its priority decide whether this drag preempts,
	 * or yields to, other drags on the state.
	 */
	override suspend fun drag(
		dragPriority: MutatePriority,
		block: suspend DragScope.() -> Unit,
	) = state.anchoredDrag(dragPriority) { block(dragListener) }

	override fun dispatchRawDelta(delta: Float) {
		state.dispatchRawDelta(delta)
	}

	@OptIn(ExperimentalFoundationApi::class)
	class DragDeltaListener<T>(private val state: AnchoredDraggableState<T>) : DragScope {
		override fun dragBy(pixels: Float) {
			state.dispatchRawDelta(pixels)
		}
	}
}
