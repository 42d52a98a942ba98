package app.ui.components2

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A wheel of [count] rows of which [visibleCount] show; the row in the middle is the selected one.
 * A scroll that comes to rest reports the row it stopped on through [onSelected].
 */
@Composable
fun WheelPicker(
    modifier: Modifier,
    selectedIndex: Int,
    count: Int,
    visibleCount: Int,
    onSelected: (Int) -> Unit,
    alignEnd: Boolean,
    content: @Composable (Int) -> Unit,
) {
    val rowHeight = 35.dp
    val state = rememberLazyListState(selectedIndex)
    LaunchedEffect(state.isScrollInProgress) {
        if (!state.isScrollInProgress && state.firstVisibleItemIndex != selectedIndex) onSelected(state.firstVisibleItemIndex)
    }
    // The rows above and below the middle one are padding, so the first visible item sits in the middle.
    LazyColumn(
        modifier = modifier.height(rowHeight * visibleCount),
        state = state,
        contentPadding = PaddingValues(vertical = rowHeight * (visibleCount / 2)),
        flingBehavior = rememberSnapFlingBehavior(state),
        horizontalAlignment = if (alignEnd) Alignment.End else Alignment.Start,
    ) {
        items(count) { index ->
            Box(Modifier.fillMaxWidth().height(rowHeight), contentAlignment = Alignment.Center) { content(index) }
        }
    }
}
