package components

import androidx.compose.material.BottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import app.ui.components2.CollapsiblePanel
import app.ui.components2.DrawerState
import app.ui.components2.SheetSwipeState
import app.ui.components2.rememberDrawerUiState

/** A bottom sheet's state, starting at [initialValue]. */
@Composable
fun rememberSheetState(initialValue: BottomSheetValue): DrawerState {
    val state = rememberDrawerUiState(initialValue)
    return remember(state) { DrawerState(SheetSwipeState(state)) }
}

/**
 * [content] with [sheetContent] over its bottom: collapsed, the sheet shows its top
 * [sheetPeekHeight]; expanded, all of it (at most the full height). It is dragged between the two,
 * or moved by [sheetState]. The first commit's collapsible panel (CollapsiblePanel) draws it.
 */
@Composable
fun BottomSheet(
    sheetContent: @Composable () -> Unit,
    sheetState: DrawerState,
    sheetPeekHeight: Dp,
    content: @Composable () -> Unit,
) {
    CollapsiblePanel(
        sheetContent = { sheetContent() },
        sheetState = sheetState.swipeableState.state,
        sheetPeekHeight = sheetPeekHeight,
        content = { content() },
    )
}
