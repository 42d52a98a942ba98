/*
 * Reducer that stores the given value as startTimeIndex, which ConfirmBookingReference multiplies
 * by the frame length.
 */
package tormevan.app.ui.screens.rentalcalendar

internal class PickupMinuteSetter(
	private val pickupMinute: Int,
) : Function1<CalendarViewModel.CalendarViewState, CalendarViewModel.CalendarViewState> {
	override fun invoke(state: CalendarViewModel.CalendarViewState): CalendarViewModel.CalendarViewState = state.copy(startTimeIndex = pickupMinute)
}
