/*
 * Bundles one month's selection inputs so the month can be drawn later by invoking the object,
 * which hands the month, the day-click callback and four day/month pairs to MonthHeader unchanged.
 */
package app.calendar.picker

import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.rentalcalendar.MonthHeader

internal class CalendarMonthsContent(
    private val month: CalendarMonth,
    private val onDaySelected: (String, CalendarMonth) -> Unit,
    private val dayStart: Pair<String, CalendarMonth>,
    private val dayEnd: Pair<String, CalendarMonth>,
    private val dayInRange: Pair<String, CalendarMonth>,
    private val dayEnabled: Pair<String, CalendarMonth>,
) {
    @Composable
    operator fun invoke() {
        // The four pairs reach MonthHeader under its own parameter names, so keep the positions in
        // this call matched when changing either side.
        MonthHeader(
            month = month,
            onDateClick = onDaySelected,
            pickupDate = dayStart,
            onReturnDateClick = dayEnd,
            onPickupTimeClick = dayInRange,
            onReturnTimeClick = dayEnabled,
        )
    }
}
