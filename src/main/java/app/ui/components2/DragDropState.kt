package app.ui.components2

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * The state of a list whose items are reordered by a long press and drag (see
 * dragContainerForDragHandle, DragDropItem and rememberDragDropState): which item is dragged, how
 * far, and the overscroll amounts that rememberDragDropState's loop scrolls the list by.
 */
class DragDropState(
    val listState: LazyListState,
    val scope: CoroutineScope,
    val onMove: (Int, Int) -> Unit,
) {
    /** The index of the dragged item; null while nothing is dragged. */
    var currentIndex by mutableStateOf<Int?>(null)

    /** The item just dropped, while it animates back into its place. */
    var previousIndex by mutableStateOf<Int?>(null)
        private set

    val previousItemOffset = Animatable(0f)

    var draggedDistance by mutableFloatStateOf(0f)

    var draggingItemInitialOffset by mutableIntStateOf(0)

    val channel = Channel<Float>()

    /** The dragged item's layout info while it is visible. */
    val currentItem: LazyListItemInfo?
        get() = currentIndex?.let { index ->
            listState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }
        }

    /** How far the dragged item is drawn from where the list lays it out. */
    val offset: Float
        get() = currentItem?.let { item ->
            draggingItemInitialOffset + draggedDistance - item.offset
        } ?: 0f

    /** Ends the drag: the dropped item animates from where it was drawn back into its place. */
    fun onDragEnd() {
        val droppedIndex = currentIndex
        if (droppedIndex != null) {
            previousIndex = droppedIndex
            val startOffset = offset
            scope.launch {
                previousItemOffset.snapTo(startOffset)
                previousItemOffset.animateTo(0f)
                previousIndex = null
            }
        }
        draggedDistance = 0f
        currentIndex = null
        draggingItemInitialOffset = 0
    }
}
