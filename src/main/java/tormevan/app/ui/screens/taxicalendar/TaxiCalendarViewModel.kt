/*
 * Backs the taxi calendar screen by decoding its arguments and keeping the chosen date and time as
 * two index flows that the screen reads and sets. Date index 0 means "now" and date index n means
 * dates[n - 1], while time indices point straight into times. args is declared first because both
 * flows take their starting values from it.
 */
package tormevan.app.ui.screens.taxicalendar

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import android.net.Uri
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.Calendar
import com.squareup.moshi.Moshi
import app.navigation.NavigationAction
import app.navigation.Navigator
import taxicalendar.ScheduledDateTime
import core.data.localization.LocalizationFlowProvider

class TaxiCalendarViewModel(
  savedStateHandle: SavedStateHandle,
  val repository: LocalizationFlowProvider,
  private val navigator: Navigator
) : ViewModel() {

  /**
   * The argument arrives URL-encoded under argumentPlaceholder, and a missing one throws while the
   * view model is built.
   */
  val args: TaxiCalendarArgs =
    (savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set"))
      .let { encoded ->
        Uri.decode(encoded)
      }
      .let { json ->
        Moshi.Builder().build().adapter(TaxiCalendarArgs::class.java).fromJson(json) as TaxiCalendarArgs
      }

  /**
   * The preselected date sits one place after its list position, so a selectedDate equal to
   * dates[2].value gives 3; no selection or no match gives 0.
   */
  private val mutableSelectedDateIndex = MutableStateFlow(
    args.selectedDate
      ?.let { dateStr ->
        args.dates.indexOfFirst { it.value == dateStr }.let { idx -> if (idx >= 0) idx + 1 else 0 }
      } ?: 0
  )
  val selectedDateIndex = mutableSelectedDateIndex.asStateFlow()

  /**
   * A matching time keeps its list position; otherwise the first slot after the current time is
   * preselected.
   */
  private val mutableSelectedTimeIndex = MutableStateFlow(
    args.selectedTime
      ?.let { timeStr ->
        args.times.indexOfFirst { it.time == timeStr }.let { idx -> if (idx >= 0) idx else nextAvailableTimeIndex() }
      } ?: nextAvailableTimeIndex()
  )
  val selectedTimeIndex = mutableSelectedTimeIndex.asStateFlow()

  // Index of the first "HH:mm" slot later than the current time, or 0 if none is.
  fun nextAvailableTimeIndex(): Int {
    val cal = Calendar.getInstance()
    val currentHour = cal.get(Calendar.HOUR_OF_DAY)
    val currentMinute = cal.get(Calendar.MINUTE)
    // Each slot must be digits, a colon and digits, or toInt or parts[1] throws.
    val parsed = args.times.map { it.time.split(":") }
    parsed.forEachIndexed { index, parts ->
      val h = parts[0].toInt()
      val m = parts[1].toInt()
      // Slots are checked in list order and must be strictly later, so at 14:30 with 14:00, 14:30
      // and 14:45 the result is 2.
      if (h > currentHour || (h == currentHour && m > currentMinute)) return index
    }
    return 0
  }

  fun onDateSelected(index: Int) {
    mutableSelectedDateIndex.value = index
  }

  fun onTimeSelected(index: Int) {
    mutableSelectedTimeIndex.value = index
  }

  fun onCloseButtonClick() {
    navigator.sendEvent(NavigationAction.PopBackStackUpToAction("taxiCalendarRoute/{argumentPlaceholder}", true))
  }

  /**
   * Hands home the chosen date and time as "TaxiCalendarResult" and closes; "now" (index 0) goes
   * back without a date or time.
   */
  fun onChooseButtonClick() {
    val dateIndex = selectedDateIndex.value
    // getOrNull leaves the time null when the time index falls outside times.
    val choice = if (dateIndex == 0) ScheduledDateTime(null, null)
    else ScheduledDateTime(args.dates[dateIndex - 1], args.times.getOrNull(selectedTimeIndex.value))
    navigator.sendEvent(NavigationAction.PopBackStackUpToAction("taxiCalendarRoute/{argumentPlaceholder}", true,
      NavigationAction.NavigationResultItem(choice, "TaxiCalendarResult", "homeRoute")))
  }
}
