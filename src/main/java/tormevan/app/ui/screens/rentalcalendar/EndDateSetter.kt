/*
 * Reducer that, as the code stands, puts the given day key and month into startDay and clears
 * endDay, exactly like StartDateSetter.
 */
package tormevan.app.ui.screens.rentalcalendar

import app.calendar.picker.CalendarMonth

internal class EndDateSetter(
	private val key: String,
	private val month: CalendarMonth,
) : Function1<CalendarViewModel.CalendarViewState, CalendarViewModel.CalendarViewState> {
	override fun invoke(state: CalendarViewModel.CalendarViewState): CalendarViewModel.CalendarViewState = state.copy(startDay = Pair(key, month), endDay = null)
}
