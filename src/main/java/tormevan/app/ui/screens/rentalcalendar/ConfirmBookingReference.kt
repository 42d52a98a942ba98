/*
 * Turns the selected pickup and return days and time slots into ISO date-time strings, then passes
 * them to requests.execute together with check, action, finish and failure handlers bound to the
 * view model.
 */
package tormevan.app.ui.screens.rentalcalendar

import androidx.lifecycle.viewModelScope
import app.calendar.picker.ConfirmBookingCoroutine
import app.calendar.picker.RentalCheckAction
import app.calendar.picker.RentalDismissAction
import app.calendar.picker.RentalRefreshAction

internal class ConfirmBookingReference(private val receiver: CalendarViewModel) :
	Function0<Unit> {
	override fun invoke() {
		// Both endpoints are built from this one state snapshot.
		val state = receiver.stateFlow.value
		val startTime =
			state.startTimeIndex.let {
				state.rentCalendarTimeFrameMinutes.let { minutes ->
					it * minutes
				}
			}
		// The day key goes through toInt, so it must be a numeric string.
		val (day, month) = state.startDay
		val from =
			java.time.LocalDateTime
				.of(
					month.year,
					month.monthNumber,
					day.toInt(),
					startTime / 60,
					startTime % 60,
				).format(java.time.format.DateTimeFormatter.ISO_DATE_TIME)
		val endTime =
			state.endTimeIndex.let {
				state.rentCalendarTimeFrameMinutes.let { minutes ->
					it * minutes
				}
			}
		// Without a chosen return day the booking ends on the pickup day
		val (day2, month2) = state.endDay ?: state.startDay
		val to =
			java.time.LocalDateTime.of(
				month2.year,
				month2.monthNumber,
				day2.toInt(),
				endTime / 60,
				endTime % 60,
			).format(
				java.time.format.DateTimeFormatter.ISO_DATE_TIME,
			)
		// The booking action and the refresh that follows get the same from and to strings.
		requests.execute(
			resources = receiver.timeProvider,
			scope = receiver.viewModelScope,
			check = RentalCheckAction(receiver),
			action = ConfirmBookingCoroutine(receiver, from, to),
			finish = RentalRefreshAction(receiver, from, to),
			failure = RentalDismissAction(receiver),
		)
	}
}
