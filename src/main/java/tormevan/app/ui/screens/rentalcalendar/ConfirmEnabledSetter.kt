/*
 * Reducer that copies the state, replacing only the available-cars button's enabled flag with the
 * given value.
 */
package tormevan.app.ui.screens.rentalcalendar

internal class ConfirmEnabledSetter(
	private val enabled: Boolean,
) : Function1<CalendarViewModel.CalendarViewState, CalendarViewModel.CalendarViewState> {
	override fun invoke(state: CalendarViewModel.CalendarViewState): CalendarViewModel.CalendarViewState = state.copy(showAvailableCarsButton = state.showAvailableCarsButton.copy(isEnabled = enabled))
}
