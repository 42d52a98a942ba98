/*
 * Supports long-press drag reordering in a lazy list through one shared DragDropState. The pointer
 * modifier records which item is dragged, swaps it with the visible item under its midpoint
 * through onMove, and queues overscroll amounts on the state's channel. DragDropItem raises and
 * offsets the dragged item and the previously dragged one. rememberDragDropState creates the state
 * and runs a loop that turns queued amounts into list scrolls.
 */
package app.ui.components2

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex
import kotlinx.coroutines.launch

@Composable
fun DragDropItem(
  state: DragDropState,
  index: Int,
  modifier: Modifier = Modifier,
  content: @Composable ColumnScope.(isDragging: Boolean) -> Unit,
) {
  // A null currentIndex matches no item, so nothing is marked as dragging between gestures.
  val isDragging = index == state.currentIndex
  Column(
    modifier =
      modifier
        .then(
          if (isDragging) {
            Modifier
              .zIndex(1f)
              .graphicsLayer {
                translationY = state.offset
              }
          } else if (index == state.previousIndex) {
            Modifier
              .zIndex(1f)
              .graphicsLayer {
                translationY = state.previousItemOffset.value
              }
          } else {
            Modifier
          },
        ),
    content = { content(isDragging) },
  )
}

/**
 * The key is looked up among the visible items when a drag starts, so the item must be on screen.
 */
fun Modifier.dragContainerForDragHandle(
  state: DragDropState,
  key: String,
): Modifier =
  pointerInput(state) {
    // If no visible item has the key, currentIndex stays null and the initial offset is read from
    // the first visible item.
    detectDragGesturesAfterLongPress(
      onDragStart = {
        val listState = state.listState
        state.currentIndex =
          listState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == key }?.index
        state.draggingItemInitialOffset =
          listState.layoutInfo.visibleItemsInfo[
            state.currentIndex?.let { it - listState.firstVisibleItemIndex } ?: 0
          ].offset
      },
      onDrag = { change, dragAmount ->
        change.consume()
        state.draggedDistance += dragAmount.y
        val draggingItem = state.currentItem
        if (draggingItem != null) {
          // Example: offset 200, size 80, drag offset 30 gives start 230, end 310 and middle 270.
          val startOffset = draggingItem.offset + state.offset
          val endOffset = startOffset + draggingItem.size
          val middleOffset = startOffset + (endOffset - startOffset) / 2f
          val listState = state.listState
          // The target is another visible item whose span, inclusive at both ends, contains the
          // truncated middle.
          val targetItem =
            listState.layoutInfo.visibleItemsInfo.find { item ->
              middleOffset.toInt() in item.offset..(item.offset + item.size) &&
                draggingItem.index != item.index
            }
          if (targetItem != null) {
            // Moving onto or away from the first visible item needs a scroll to keep it in place
            val scrollToIndex =
              if (targetItem.index == listState.firstVisibleItemIndex) {
                draggingItem.index
              } else if (draggingItem.index == listState.firstVisibleItemIndex) {
                targetItem.index
              } else {
                null
              }
            // scrollToItem keeps the current scroll offset, and onMove waits until that scroll has
            // finished.
            if (scrollToIndex != null) {
              state.scope.launch {
                state.listState.scrollToItem(scrollToIndex, state.listState.firstVisibleItemScrollOffset)
                state.onMove(draggingItem.index, targetItem.index)
              }
            } else {
              state.onMove(draggingItem.index, targetItem.index)
            }
            // currentIndex follows the item to the target index at once, even while onMove is
            // still pending in the coroutine.
            state.currentIndex = targetItem.index
          } else {
            // Scroll the list when the dragged item goes past the viewport edge
            val overscroll =
              when {
                // Example: dragging down with end 1050 and viewport end 1000 gives 50; an item
                // still inside the viewport gives 0, so nothing is sent.
                state.draggedDistance > 0f ->
                  (endOffset - listState.layoutInfo.viewportEndOffset).coerceAtLeast(0f)
                state.draggedDistance < 0f ->
                  (startOffset - listState.layoutInfo.viewportStartOffset).coerceAtMost(0f)
                else -> 0f
              }
            if (overscroll != 0f) {
              // trySend does not suspend the gesture callback; the loop in rememberDragDropState
              // applies the amount.
              state.channel.trySend(overscroll)
            }
          }
        }
      },
      onDragEnd = { state.onDragEnd() },
      onDragCancel = { state.onDragEnd() },
    )
  }

/**
 * onMove is captured when the state is created, so a new lambda takes effect only after key or
 * listState changes.
 */
@Composable
fun rememberDragDropState(
  key: Int,
  listState: LazyListState,
  onMove: (Int, Int) -> Unit,
): DragDropState {
  val scope = rememberCoroutineScope()
  val delegate =
    remember(listState, key) {
      DragDropState(listState, scope, onMove)
    }
  // receive suspends until an amount arrives; the loop ends when this effect leaves composition or
  // the delegate changes.
  LaunchedEffect(delegate) {
    while (true) {
      val diff = delegate.channel.receive()
      listState.scrollBy(diff)
    }
  }
  return delegate
}
