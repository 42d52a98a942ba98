/*
 * Shows the months in a lazy column and may scroll within the first month to the selected week
 * row. The first page writes its measured height into handler, and that write restarts the
 * LaunchedEffect, which runs ScrollToMonthCoroutine.
 */
package app.calendar.picker

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import tormevan.app.ui.screens.rentalcalendar.DayCellMinHeight

@Composable
fun BoxWithConstraintsScope.PickerBody(
    selected: Pair<String, CalendarMonth>?,
    items: List<CalendarMonth>,
    formatter: (String, CalendarMonth) -> Unit,
    onPickupChanged: Pair<String, CalendarMonth>?,
    onReturnChanged: Pair<String, CalendarMonth>?,
    onPickupTimeChanged: Pair<String, CalendarMonth>?,
) {
    val monthIndex = with(LocalDensity.current) { maxHeight.roundToPx() }
    val scrollState = rememberLazyListState()
    val handler = remember { mutableIntStateOf(0) }
    val stride = with(LocalDensity.current) { DayCellMinHeight.roundToPx() }
    LazyColumn(state = scrollState) {
        PickerItemsBuilder(
            items = items,
            handler = handler,
            formatter = formatter,
            onPickupChanged = onPickupChanged,
            onReturnChanged = onReturnChanged,
            onPickupTimeChanged = selected,
            onReturnTimeChanged = onPickupTimeChanged,
        ).invoke(this)
    }
    // Handler starts at 0, so the first run returns at once. It scrolls only while item 0 is the
    // first visible item and its height exceeds monthIndex, the viewport height in pixels. For
    // example, cell "17" gives row 2, and a 48 px stride places the scroll 96 px into item 0.
    LaunchedEffect(monthIndex, handler.intValue, selected) {
        ScrollToMonthCoroutine(
            scrollState = scrollState,
            monthIndex = monthIndex,
            selected = selected,
            stride = stride,
            handler = handler,
        ).invoke()
    }
}
