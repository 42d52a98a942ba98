/*
 * Lets an anchored draggable state share vertical nested scrolling with a child. Upward user
 * scrolls move the state before the child, and leftover scroll moves it after. Flings settle the
 * state to an anchor, and its offset is the one value every callback reads and changes.
 */
package app.ui.components2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.Orientation.Horizontal
import androidx.compose.foundation.gestures.Orientation.Vertical
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

@OptIn(ExperimentalFoundationApi::class)
class ConsumeSwipeNestedScroll(private val draggableState: AnchoredDraggableState<*>) : NestedScrollConnection {

    /**
     * Fixed, so each when picks the y component.
     */
    private val orientation = Vertical
    override suspend fun onPreFling(available: Velocity): Velocity {
        val toFling = when (orientation) {
            Horizontal -> available.x
            Vertical -> available.y
        }
        var remaining = Velocity.Zero

        // requireOffset fails if no offset is set yet.
        val offset = draggableState.requireOffset()
        if (toFling < 0) {
            // At the minimum anchor the child gets the whole upward fling.
            if (offset > draggableState.anchors.minAnchor()) {
                draggableState.settle(toFling)
                // Returning all of available keeps the child from flinging too.
                remaining = available
            }
        }
        return remaining
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        // Only user drags move the state; other sources get nothing consumed.
        if (source != NestedScrollSource.UserInput) return Offset.Zero

        val delta = when (orientation) {
            Horizontal -> available.x
            Vertical -> available.y
        }
        val newValue = draggableState.dragTo(delta)
        val offset = draggableState.offset.let { if (it.isNaN()) 0f else it }
        // The move is the dragTo result minus the current offset: offset 100 and result 80
        // dispatch -20 and report y = -20.
        draggableState.dispatchRawDelta(newValue - offset)
        val consumed = newValue - offset

        return when (orientation) {
            Horizontal -> Offset(x = consumed, y = 0f)
            Vertical -> Offset(x = 0f, y = consumed)
        }
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        val toConsume = when (orientation) {
            Horizontal -> available.x
            Vertical -> available.y
        }
        // Settles with the leftover velocity and claims all of it.
        draggableState.settle(toConsume)
        return available
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val delta = when (orientation) {
            Horizontal -> available.x
            Vertical -> available.y
        }
        // Downward user drags reach the state only after the child, through onPostScroll.
        val shouldConsume = delta < 0 && source == NestedScrollSource.UserInput
        if (shouldConsume) {
            val newValue = draggableState.dragTo(delta)
            val offset = draggableState.offset.let { if (it.isNaN()) 0f else it }
            draggableState.dispatchRawDelta(newValue - offset)
            val consumed = newValue - offset
            return when (orientation) {
                Horizontal -> Offset(x = consumed, y = 0f)
                Vertical -> Offset(x = 0f, y = consumed)
            }
        }
        return Offset.Zero
    }
}
