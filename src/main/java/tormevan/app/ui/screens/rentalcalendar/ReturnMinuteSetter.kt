/*
 * Reducer that stores the given value as endTimeIndex, which ConfirmBookingReference multiplies by
 * the frame length.
 */
package tormevan.app.ui.screens.rentalcalendar

internal class ReturnMinuteSetter(
	private val returnMinute: Int,
) : Function1<CalendarViewModel.CalendarViewState, CalendarViewModel.CalendarViewState> {
	override fun invoke(state: CalendarViewModel.CalendarViewState): CalendarViewModel.CalendarViewState = state.copy(endTimeIndex = returnMinute)
}
