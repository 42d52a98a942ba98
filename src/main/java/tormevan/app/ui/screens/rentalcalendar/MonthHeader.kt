package tormevan.app.ui.screens.rentalcalendar

import androidx.compose.runtime.Composable
import app.calendar.picker.CalendarMonth

/**
 * One month of the rental calendar as a picker page draws it (app/calendar/picker/PickerPage): the
 * month's name and weeks, drawn by MonthCalendar. The four days are, in the order MonthCalendar
 * takes them, the selection's start and end and the first and last day that may be picked; a
 * tapped day is reported with its month.
 */
@Composable
fun MonthHeader(
    month: CalendarMonth,
    onDateClick: (String, CalendarMonth) -> Unit,
    pickupDate: Pair<String, CalendarMonth>?,
    onReturnDateClick: Pair<String, CalendarMonth>?,
    onPickupTimeClick: Pair<String, CalendarMonth>?,
    onReturnTimeClick: Pair<String, CalendarMonth>?,
) {
    MonthCalendar(
        month = month,
        onDayClick = { dayMonth, day -> onDateClick(day, dayMonth) },
        selectionStart = pickupDate,
        selectionEnd = onReturnDateClick,
        minDate = onPickupTimeClick,
        maxDate = onReturnTimeClick,
    )
}
