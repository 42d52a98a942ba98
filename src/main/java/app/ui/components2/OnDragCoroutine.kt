package app.ui.components2

import androidx.compose.foundation.lazy.LazyListItemInfo

// Scrolls the list to the given index at the current scroll offset, then reports the move.
suspend fun DragDropState.onDrag(index: Int, item: LazyListItemInfo, targetItem: LazyListItemInfo) {
    listState.scrollToItem(index, listState.firstVisibleItemScrollOffset)
    // onMove gets the items' own indices, not the index argument.
    val initialIndex = item.index
    val finalIndex = targetItem.index
    onMove(initialIndex, finalIndex)
}
