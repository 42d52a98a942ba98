/*
 * Reducer that sets startDay and clears endDay, so choosing a new pickup day drops any earlier
 * return day until another one is picked.
 */
package tormevan.app.ui.screens.rentalcalendar

import app.calendar.picker.CalendarMonth

internal class StartDateSetter(
	private val key: String,
	private val month: CalendarMonth,
) : Function1<CalendarViewModel.CalendarViewState, CalendarViewModel.CalendarViewState> {
	override fun invoke(state: CalendarViewModel.CalendarViewState): CalendarViewModel.CalendarViewState = state.copy(startDay = Pair(key, month), endDay = null)
}
