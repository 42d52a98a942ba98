package tormevan.app.ui.screens.rentalcalendar

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import api.ApiClientHolder
import core.ui.base.Container
import com.onesignal.s1_2
import com.squareup.moshi.Moshi
import java.time.DayOfWeek
import java.time.ZonedDateTime
import json.JsonArgs
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.network.LocalizationFetcher
import app.network.RideContext
import rent.RentRepository
import app.ui.state.BaseStateViewModel
import base.ApiCache as Clock

class CalendarViewModel(
    savedStateHandle: SavedStateHandle,
    private val carRepository: LocalizationFetcher,
    private val rentalRepository: RideContext,
    private val dateRepository: Clock,
    private val preferences: RentRepository,
    private val timeProvider: ApiClientHolder
) : BaseStateViewModel<CalendarViewModel.CalendarViewState>() {

    /**
     * Arguments are decoded once at construction; a missing navigation argument throws, so the
     * screen cannot start without it.
     */
    private val dialogArgs: CalendarDialogArgs = run {
        val argument = savedStateHandle.get<String>("argumentPlaceholder")
            ?: throw Throwable("argumentPlaceholder not set")
        s1_2.d(Moshi.Builder(), CalendarDialogArgs::class.java, JsonArgs.decode(argument)) as CalendarDialogArgs
    }
    /**
     * Creation loads the calendar only if it is empty, while every resume reloads the initial
     * state.
     */
    val viewState: Container<CalendarViewState> = Container(
        coroutineScope = viewModelScope,
        initialState = CalendarViewState(),
        onCreate = { context: CoroutineContext ->
            CoroutineScope(context).launch { loadCalendarIfEmpty(this@CalendarViewModel) }
        },
        onResume = { context: CoroutineContext ->
            CoroutineScope(context).launch { loadInitialState(this@CalendarViewModel) }
        }
    )

    override fun getStateHolder(): Container<CalendarViewState> = viewState

    /**
     * Days are kept as a day-of-month string paired with its month, and the time indices step
     * through slots of rentCalendarTimeFrameMinutes.
     */
    data class CalendarViewState(
        val showAvailableCarsButton: Container.AvailableCarsButtonState = Container.AvailableCarsButtonState(),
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
         * The text names RentVehicleViewState and reports dialog=null, which is not one of this
         * class's fields.
         */
        override fun toString(): String =
            "RentVehicleViewState(showAvailableCarsButton=" + showAvailableCarsButton + ", months=" + months +
                ", startDay=" + startDay + ", endDay=" + endDay + ", currentDay=" + currentDay +
                ", maxDay=" + maxDay + ", rentCalendarTimeFrameMinutes=" + rentCalendarTimeFrameMinutes +
                ", startTimeIndex=" + startTimeIndex + ", endTimeIndex=" + endTimeIndex +
                ", isConfirmButtonLoading=" + isConfirmButtonLoading + ", dialog=null)"
    }

    /**
     * Orders by year, then month number, then numeric day, so "9" comes before "10" even though it
     * sorts after it as text.
     */
    object MonthDayComparator {
        fun compareDays(l1: Pair<String, CalendarMonth>, l2: Pair<String, CalendarMonth>): Int =
            when {
                l1.second.year != l2.second.year -> compareValues(l1.second.year, l2.second.year)
                l1.second.monthNumber != l2.second.monthNumber -> compareValues(l1.second.monthNumber, l2.second.monthNumber)
                else -> compareValues(l1.first.toInt(), l2.first.toInt())
            }
    }

    companion object {
        /**
         * The month built here has an empty country, start index 0 and always begins on Monday,
         * whatever the real first weekday is.
         */
        fun toCalendarMonth(model: CalendarViewModel, time: ZonedDateTime): Pair<String, CalendarMonth> =
            Pair(
                first = time.dayOfMonth.toString(),
                second = CalendarMonth(
                    country = "",
                    year = time.year,
                    startTimeIndex = 0,
                    monthNumber = time.monthValue,
                    dayOfWeekWhenMonthBegin = DayOfWeek.MONDAY
                )
            )
    }
}
