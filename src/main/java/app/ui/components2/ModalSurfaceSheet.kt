package app.ui.components2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.BottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import components.BottomSheet

/** A bottom sheet's state, starting at [initialState] (components.rememberSheetState). */
@Composable
fun rememberSheetState(initialState: BottomSheetValue): DrawerState = components.rememberSheetState(initialState)

/**
 * [content], a column, in the app's bottom sheet (components.BottomSheet) moved by [state]: collapsed
 * it shows its top [peekHeight]; [placeholder] is what the sheet lies over.
 */
@Composable
fun ModalSurface(
    state: DrawerState,
    peekHeight: Dp,
    placeholder: @Composable () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    BottomSheet(
        sheetContent = { Column(content = content) },
        sheetState = state,
        sheetPeekHeight = peekHeight,
        content = placeholder,
    )
}
