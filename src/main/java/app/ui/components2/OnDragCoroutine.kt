package app.ui.components2

import q1.m_2

// Scrolls the list to the given index at the current scroll offset, then reports the move.
suspend fun DragDropState.onDrag(index: Int, item: m_2, targetItem: m_2) {
    state.j(index, state.h())
    // onMove gets the items' own indices, not the index argument.
    val initialIndex = item.getIndex()
    val finalIndex = targetItem.getIndex()
    onMove(initialIndex, finalIndex)
}
