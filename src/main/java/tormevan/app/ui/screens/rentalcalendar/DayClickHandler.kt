/*
 * Routes a calendar day click. With no start day or with a finished range, StartDateSetter starts
 * anew; otherwise EndDateSetter applies if the open start is later than the click and
 * ReturnDateSetter if earlier. A click on the start day itself changes nothing.
 */
package tormevan.app.ui.screens.rentalcalendar

import app.calendar.picker.CalendarMonth

class DayClickHandler(private val viewModel: CalendarViewModel) : (String, CalendarMonth) -> Unit {
    override fun invoke(day: String, month: CalendarMonth) {
        val currentState = viewModel.observeState().value
        val selectedDay = (day to month)
        val startDay = currentState.startDay
        if (startDay == null || currentState.endDay != null) {
            viewModel.reduce(delay = null, StartDateSetter(key = day, month = month))
            return
        }
        val result = CalendarViewModel.MonthDayComparator.compareDays(startDay, selectedDay)
        when {
            result > 0 -> {
                viewModel.reduce(delay = null, EndDateSetter(key = day, month = month))
            }
            result < 0 -> {
                viewModel.reduce(delay = null, ReturnDateSetter(key = day, month = month))
            }
        }
    }
}
