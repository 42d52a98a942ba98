/*
 * Renders one month of the picker as a MonthHeader inside a Box and passes the date, pickup and
 * return values straight through. The page at index 0 also measures itself and stores its height
 * in the shared handler, which drives the scroll in PickerBody.
 */
package app.calendar.picker

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import tormevan.app.ui.screens.rentalcalendar.MonthHeader

@Composable
fun LazyItemScope.PickerPage(
    index: Int,
    items: List<CalendarMonth>,
    handler: MutableIntState,
    formatter: (String, CalendarMonth) -> Unit,
    onPickupChanged: Pair<String, CalendarMonth>?,
    onReturnChanged: Pair<String, CalendarMonth>?,
    onPickupTimeChanged: Pair<String, CalendarMonth>?,
    onReturnTimeChanged: Pair<String, CalendarMonth>?,
) {
    val m = items[index]
    val modifier: Modifier = Modifier
    // Only the first page reports its height.
    val seen = if (index != 0) modifier else modifier.onSizeChanged(remember(handler) { SelectIndexAction(handler) })
    Box(modifier = seen) {
        MonthHeader(
            month = m,
            onDateClick = formatter,
            pickupDate = onPickupChanged,
            onReturnDateClick = onReturnChanged,
            onPickupTimeClick = onPickupTimeChanged,
            onReturnTimeClick = onReturnTimeChanged,
        )
    }
}
