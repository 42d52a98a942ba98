package app.ui.components2

internal class AnchorValueLambda<T>(val state: AnchoredDraggableState<T>) : () -> T {
	// Without an explicit anchor, picks the closest anchor in the direction of the offset
	override fun invoke(): T = state.anchorState.value
	?: state.offset.let { offset ->
		if (offset.isNaN()) state.currentValue
		else {
			val currentValue = state.currentValue
			val anchors = state.dragState
			// Search direction follows which side of the current anchor the offset lies on; with
			// no anchor found, the current value stands.
			val currentAnchorPosition = anchors.positionOf(currentValue)
			// A NaN anchor position means the current value has no anchor, so it is kept rather
			// than searched from.
			if (currentAnchorPosition == offset || currentAnchorPosition.isNaN()) currentValue

			else if (currentAnchorPosition <
				offset
			) anchors.closestAnchor(offset, searchUpwards = true)
				?: currentValue

			else anchors.closestAnchor(offset, searchUpwards = false)
				?: currentValue
		}
	}
}
