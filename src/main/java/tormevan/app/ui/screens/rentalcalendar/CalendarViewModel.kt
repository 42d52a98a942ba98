/*
 * Drives the rental date-and-time picker. The state container starts month loading and the
 * side-effect loader, day clicks go to DayClickHandler, and time choices store slot indices.
 * Confirming turns the chosen days and slots into ISO date-times and has them validated through a
 * Fetcher, with RentalRefreshAction receiving the success. Dismissal needs navigator to be
 * assigned first.
 */
package tormevan.app.ui.screens.rentalcalendar

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import api.ApiClientHolder
import app.calendar.picker.CalendarMonth
import app.calendar.picker.CalendarResult
import app.calendar.picker.RentalRefreshAction
import app.navigation.NavigationAction
import app.navigation.Navigator
import arguments.parseArgument
import core.data.localization.LocalizationFlowProvider
import core.ui.base.Container
import fetch.Fetcher
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.network.RideContext
import rent.RentRepository
import rent.ValidateDateRangeCall
import rent.ValidateDateRangeFallback
import app.ui.state.BaseStateViewModel
import base.ApiCache as Clock

class CalendarViewModel(
    savedStateHandle: SavedStateHandle,
    val carRepository: LocalizationFlowProvider,
    val rentalRepository: RideContext,
    val dateRepository: Clock,
    val preferences: RentRepository,
    val timeProvider: ApiClientHolder
) : BaseStateViewModel<CalendarViewModel.CalendarViewState>() {

    /**
     * Must be assigned before a dismiss runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigator: Navigator

    /**
     * Read from the saved-state arguments once, at construction.
     */
    val dialogArgs: CalendarDialogArgs = savedStateHandle.parseArgument()
    /**
     * Each callback gets a CoroutineContext and launches its work in a new scope built on it;
     * onSideEffect runs InitialStateLoader.
     */
    override val container: Container<CalendarViewState> = Container(
        coroutineScope = viewModelScope,
        initialState = CalendarViewState(),
        onInitialState = { context: CoroutineContext ->
            // The startup body (CalendarLoadIfEmptyTask): the months (MonthsLoader) are loaded
            // only when the state holds none yet.
            CoroutineScope(context).launch(block = CalendarLoadIfEmptyTask(this, null) as suspend CoroutineScope.() -> Unit)
        },
        onSideEffect = { context: CoroutineContext ->
            CoroutineScope(context).launch { InitialStateLoader(this@CalendarViewModel)() }
        }
    )

    /** A click on a day starts a new range, or ends the one begun on an earlier day. */
    fun onDayClick(day: String, month: CalendarMonth) = DayClickHandler(this)(day, month)

    /**
     * Indices count slots of rentCalendarTimeFrameMinutes from midnight; onConfirmClick turns them
     * into hour and minute.
     */
    fun onPickupTimeSelected(index: Int) = reduce { copy(startTimeIndex = index) }

    fun onReturnTimeSelected(index: Int) = reduce { copy(endTimeIndex = index) }

    /** Back to the home route, above which the calendar sits. */
    fun onDismissRequest() = DismissRequestHandler(this)()

    /**
     * Has the server check the chosen range (without a return day the rental ends on the pick-up
     * day); a valid one goes back to home as "RentalCalendarResult", an invalid one shows the
     * server's reason in the API error dialog.
     */
    fun onConfirmClick() {
        // One state snapshot supplies every value below.
        val state = container.state.value
        // Without a start day the click does nothing.
        val (day, month) = state.startDay ?: return
        val (day2, month2) = state.endDay ?: (day to month)
        // Index times slot length gives minutes after midnight; with 15-minute slots, index 42 is
        // 630 minutes, which is 10:30.
        val startMinutes = state.startTimeIndex * state.rentCalendarTimeFrameMinutes
        val endMinutes = state.endTimeIndex * state.rentCalendarTimeFrameMinutes
        // The output has no zone or offset. With 15-minute slots an index of 96 or more yields
        // hour 24, which LocalDateTime.of rejects, and a non-numeric day text throws
        // NumberFormatException.
        val from = LocalDateTime.of(month.year, month.monthNumber, day.toInt(), startMinutes / 60, startMinutes % 60)
            .format(DateTimeFormatter.ISO_DATE_TIME)
        val to = LocalDateTime.of(month2.year, month2.monthNumber, day2.toInt(), endMinutes / 60, endMinutes % 60)
            .format(DateTimeFormatter.ISO_DATE_TIME)
        // onStart sets the loading flag; the request takes the first value of a Fetcher over
        // ValidateDateRangeCall, falling back to ValidateDateRangeFallback; onError clears the
        // flag and returns false.
        timeProvider.launchRequest(
            viewModelScope,
            onStart = { container.reduce { copy(isConfirmButtonLoading = true) } },
            request = {
                Fetcher({ ValidateDateRangeCall(preferences, from, to)() }, preferences.scope,
                    fallbackSource = { ValidateDateRangeFallback(preferences)() }).flow.first()
            },
            onSuccess = RentalRefreshAction(this, from, to, null) as suspend (Unit) -> Unit,
            onError = {
                container.reduce { copy(isConfirmButtonLoading = false) }
                false
            },
        )
    }

    /**
     * Days are (day-of-month text, month) pairs ordered by MonthDayComparator; the time indices
     * count slots of rentCalendarTimeFrameMinutes.
     */
    data class CalendarViewState(
        val showAvailableCarsButton: Container.ButtonState = Container.ButtonState(),
        val months: List<CalendarMonth> = listOf(),
        val startDay: Pair<String, CalendarMonth>? = null,
        val endDay: Pair<String, CalendarMonth>? = null,
        val currentDay: Pair<String, CalendarMonth>? = null,
        val maxDay: Pair<String, CalendarMonth>? = null,
        val rentCalendarTimeFrameMinutes: Int = 15,
        val startTimeIndex: Int = 0,
        val endTimeIndex: Int = 0,
        val isConfirmButtonLoading: Boolean = false
    ) : Container.State {
        /**
         * The text is built by hand, so a new field appears in it only if added here.
         */
        override fun toString(): String =
            "RentVehicleViewState(showAvailableCarsButton=" + showAvailableCarsButton + ", months=" + months +
                ", startDay=" + startDay + ", endDay=" + endDay + ", currentDay=" + currentDay +
                ", maxDay=" + maxDay + ", rentCalendarTimeFrameMinutes=" + rentCalendarTimeFrameMinutes +
                ", startTimeIndex=" + startTimeIndex + ", endTimeIndex=" + endTimeIndex +
                ", isConfirmButtonLoading=" + isConfirmButtonLoading + ", dialog=null)"
    }

    /**
     * Orders days by year, then month number, then numeric day, so "9" sorts before "10"; a day
     * text that isn't a number throws.
     */
    object MonthDayComparator {
        fun compareDays(l1: Pair<String, CalendarMonth>, l2: Pair<String, CalendarMonth>): Int =
            when {
                l1.second.year != l2.second.year -> compareValues(l1.second.year, l2.second.year)
                l1.second.monthNumber != l2.second.monthNumber -> compareValues(l1.second.monthNumber, l2.second.monthNumber)
                else -> compareValues(l1.first.toInt(), l2.first.toInt())
            }
    }

    /** The day of [time] with its month (the member form of the companion's toCalendarMonth). */
    fun toCalendarMonth(time: ZonedDateTime): Pair<String, CalendarMonth> = toCalendarMonth(this, time)

    companion object {
        // Only the day, year and month number come from time, read in its own zone; name, numDays
        // and startDayOfWeek are fixed values, and MonthDayComparator reads only those three
        // fields.
        fun toCalendarMonth(model: CalendarViewModel, time: ZonedDateTime): Pair<String, CalendarMonth> =
            Pair(
                first = time.dayOfMonth.toString(),
                second = CalendarMonth(
                    name = "",
                    year = time.year,
                    numDays = 0,
                    monthNumber = time.monthValue,
                    startDayOfWeek = DayOfWeek.MONDAY
                )
            )
    }
}
