/*
 * Seeds the calendar state once from four sources: the calibrated current time from the profile
 * flow, the first non-null rider settings, and the start and end date-times in dialogArgs. All
 * times are placed in the system zone. RentalStateBuilder then writes them in a single reduce. The
 * selected range comes from the dialog dates, and the selectable range runs from now to now plus
 * maxRentalDays.
 */
package tormevan.app.ui.screens.rentalcalendar

import clock.calibratedLocalTime
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import tormevan.app.data.app.RiderSettings
import java.time.LocalDateTime
import java.time.ZonedDateTime

internal class InitialStateLoader(private val viewModel: CalendarViewModel) {
	internal class RentalStateBuilder(
		private val model: CalendarViewModel,
		private val time: ZonedDateTime,
		private val settings: RiderSettings,
		private val time1: ZonedDateTime,
		private val time2: ZonedDateTime,
		private val timeFrameMinutes: Int,
	) : Function1<CalendarViewModel.CalendarViewState, CalendarViewModel.CalendarViewState> {
		/**
		 * Time indexes use integer division, so off-grid times round down to the slot start. For
		 * example, 14:45 with 30-minute frames is 885 / 30 = 29, which is the 14:30 slot. A
		 * timeFrameMinutes of zero would throw ArithmeticException here.
		 */
		override fun invoke(state: CalendarViewModel.CalendarViewState): CalendarViewModel.CalendarViewState {
			val startDay = model.toCalendarMonth(time)
			val endDay = model.toCalendarMonth(time.plusDays(settings.maxRentalDays.toLong()))
			val startRentalDay = model.toCalendarMonth(time1)
			val endRentalDay = model.toCalendarMonth(time2)

			// Time indexes count whole time frames since midnight
			return state.copy(
				startDay = startRentalDay,
				endDay = endRentalDay,
				currentDay = startDay,
				maxDay = endDay,
				startTimeIndex = ((time1.hour * 60 + time1.minute) / timeFrameMinutes),
				endTimeIndex = ((time2.hour * 60 + time2.minute) / timeFrameMinutes),
			)
		}
	}

	suspend operator fun invoke() {
		val calendar =
			viewModel.dateRepository
				.profileFlow()
				.first()
				.calibratedLocalTime()
				.atZone(java.time.ZoneId.systemDefault())
		// Suspends until settings emit a non-null value and uses only that first value.
		val settings = viewModel.rentalRepository.getSettingsState().filterNotNull().first()
		val frameMinutes = settings.timeFrameMinutes
		// LocalDateTime.parse needs an ISO local date-time without an offset and throws
		// DateTimeParseException otherwise.
		val time1 =
			LocalDateTime
				.parse(viewModel.dialogArgs.startDate)
				.atZone(java.time.ZoneId.systemDefault())
		val time2 =
			LocalDateTime
				.parse(viewModel.dialogArgs.endDate)
				.atZone(java.time.ZoneId.systemDefault())
		viewModel.reduce(
			reducer =
				RentalStateBuilder(
					model = viewModel,
					time = calendar,
					settings = settings,
					time1 = time1,
					time2 = time2,
					timeFrameMinutes = frameMinutes,
				),
		)
	}
}
