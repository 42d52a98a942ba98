package components

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import app.ui.components2.DrawerState
import app.ui.components2.SheetSwipeState
import kotlin.math.roundToInt

/** A bottom sheet's state, starting at [initialValue]. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun rememberSheetState(initialValue: BottomSheetValue): DrawerState {
    val swipeableState = rememberSwipeableState(initialValue)
    return remember(swipeableState) { DrawerState(SheetSwipeState(swipeableState)) }
}

/**
 * [content] with [sheetContent] over its bottom: collapsed, the sheet shows its top
 * [sheetPeekHeight]; expanded, all of it (at most the full height). It is dragged between the two,
 * or moved by [sheetState].
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheet(
    sheetContent: @Composable () -> Unit,
    sheetState: DrawerState,
    sheetPeekHeight: Dp,
    content: @Composable () -> Unit,
) {
    BoxWithConstraints(Modifier.fillMaxSize()) {
        content()
        val fullHeight = constraints.maxHeight.toFloat()
        val collapsedOffset = (fullHeight - with(LocalDensity.current) { sheetPeekHeight.toPx() }).coerceAtLeast(0f)
        var sheetHeight by remember { mutableFloatStateOf(0f) }
        // The expanded sheet always lies above the collapsed one, so the two positions stay apart.
        val expandedOffset = minOf((fullHeight - sheetHeight).coerceAtLeast(0f), collapsedOffset - 1f)
        val swipeableState = sheetState.swipeableState.state
        Box(
            Modifier
                .fillMaxWidth()
                .offset { IntOffset(0, swipeableState.offset.value.roundToInt()) }
                .swipeable(
                    state = swipeableState,
                    anchors = mapOf(collapsedOffset to BottomSheetValue.Collapsed, expandedOffset to BottomSheetValue.Expanded),
                    orientation = Orientation.Vertical,
                )
                .onSizeChanged { sheetHeight = it.height.toFloat() }
        ) {
            sheetContent()
        }
    }
}
