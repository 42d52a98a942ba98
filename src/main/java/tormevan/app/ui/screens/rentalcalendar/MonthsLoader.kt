/*
 * Keeps the state's month list and frame length in step with localization strings and rider
 * settings. Each time either flow emits, combine reruns MonthsBuilder, which builds one
 * CalendarMonth per month from the current one through the month of the last bookable day.
 * MonthsUpdater then stores the list. invoke stays suspended for as long as the combined flow
 * keeps emitting.
 */
package tormevan.app.ui.screens.rentalcalendar

import app.calendar.picker.CalendarMonth
import clock.calibratedLocalTime
import core.data.localization.Localization
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import tormevan.app.data.app.RiderSettings
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit

internal class MonthsLoader(private val viewModel: CalendarViewModel) {
	internal class MonthsBuilder(private val viewModel: CalendarViewModel) {
		internal class MonthsUpdater(
			private val months: List<CalendarMonth>,
			private val settings: RiderSettings,
		) : Function1<CalendarViewModel.CalendarViewState, CalendarViewModel.CalendarViewState> {
			override fun invoke(state: CalendarViewModel.CalendarViewState): CalendarViewModel.CalendarViewState =
				state.copy(
					months = months,
					rentCalendarTimeFrameMinutes = settings.timeFrameMinutes,
				)
		}

		suspend operator fun invoke(
			strings: Localization,
			settings: RiderSettings,
		) {
			// Uses the UTC offset here, while InitialStateLoader uses the system zone.
			val calendar =
				viewModel.dateRepository
					.profileFlow()
					.first()
					.calibratedLocalTime()
					.atOffset(ZoneOffset.UTC)
			// The name is looked up under "month." plus the lowercase enum name. The first weekday
			// comes from stepping back dayOfMonth - 1 days, so on the 15th it steps back 14 days
			// to the 1st.
			fun addCycle(start: OffsetDateTime): CalendarMonth {
				val month1 = start.month
				val year1 = start
				val month2 = month1.name.lowercase(java.util.Locale.ROOT)
				return CalendarMonth(
					name = strings.translate("month.$month2"),
					year = start.year,
					numDays = month1.length(java.time.Year.isLeap(year1.year.toLong())),
					monthNumber = start.monthValue,
					startDayOfWeek = start.minusDays((start.dayOfMonth.toLong() - 1)).dayOfWeek,
				)
			}
			// One entry per month from now up to the last bookable day
			val locales =
				run {
					// The range is inclusive. For example, on the 20th with maxRentalDays 30, the
					// last bookable day falls in the next month, so between gives 1, and 0..1
					// yields two months.
					val result = mutableListOf<CalendarMonth>()
					(0..ChronoUnit.MONTHS.between(calendar.withDayOfMonth(1), calendar.plusDays(settings.maxRentalDays.toLong()))).forEach {
						result += addCycle(calendar.plusMonths(it))
					}
					result
				}
			viewModel.reduce(reducer = MonthsUpdater(locales, settings))
		}
	}

	suspend operator fun invoke() {
		val localizations = viewModel.carRepository.localizationFlow()
		val st = viewModel.rentalRepository.getSettingsState().filterNotNull()
		val buildCycle = MonthsBuilder(viewModel)
		// collect() drives the flow, and the real work happens inside the combine lambda.
		combine(localizations, st) { strings, settings -> buildCycle(strings, settings) }.collect()
	}
}
