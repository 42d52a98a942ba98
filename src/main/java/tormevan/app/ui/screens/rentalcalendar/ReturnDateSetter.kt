/*
 * Reducer that sets endDay to the given day key and month and leaves startDay as it is.
 * ConfirmBookingReference reads this as the return day.
 */
package tormevan.app.ui.screens.rentalcalendar

import app.calendar.picker.CalendarMonth

internal class ReturnDateSetter(
	private val key: String,
	private val month: CalendarMonth,
) : Function1<CalendarViewModel.CalendarViewState, CalendarViewModel.CalendarViewState> {
	override fun invoke(state: CalendarViewModel.CalendarViewState): CalendarViewModel.CalendarViewState = state.copy(endDay = Pair(key, month))
}
