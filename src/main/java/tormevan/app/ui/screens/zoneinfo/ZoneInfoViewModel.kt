/*
 * Screen logic for zone info. It lazily parses ZoneInfoArgs from saved state and formats the time
 * of day at which the next working interval ends, as "HH:mm".
 */
package tormevan.app.ui.screens.zoneinfo

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import base.ApiCache as Clock
import android.net.Uri
import com.squareup.moshi.Moshi
import java.time.Duration
import kotlinx.coroutines.flow.first
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider
import tormevan.app.data.map.ZoneEntity
import time.ClockUtil

class ZoneInfoViewModel(
  savedStateHandle: SavedStateHandle,
  val session: LocalizationFlowProvider,
  private val timeZoneRepository: Clock,
  val navigator: Navigator
) : ViewModel() {
  /**
   * The argument is parsed only on first access, so a missing or malformed argument fails there,
   * not at construction.
   */
  val args: Lazy<ZoneInfoArgs> = lazy {
    val argumentPlaceholder = savedStateHandle.get<String>("argumentPlaceholder")
        ?: throw Throwable("argumentPlaceholder not set")
    Moshi.Builder().build().adapter(ZoneInfoArgs::class.java).fromJson(Uri.decode(argumentPlaceholder)) as ZoneInfoArgs
  }

   /**
    * Picks the interval whose end (index 1, in seconds into the week) is the smallest one later
    * than now, else the latest-ending interval. For example, with [[0,3600],[601200,604800]] at
    * 603000 seconds, the end is 604800, which becomes 3600 via the interval starting at 0, giving
    * "01:00".
    */
   suspend fun loadSummary(args: ZoneInfoArgs): String {
      // The guard ends the call early, since last() below would throw on an empty list.
      if (args.workHours.isEmpty()) return ""
      val userProduct = timeZoneRepository.profileFlow().first()

      val nowUTC = ClockUtil.utcNow(userProduct)
      val localizedWeekSeconds = ZoneEntity.secondsIntoWeek(
          args.timezone,
          nowUTC
      )

      val closestHours = args.workHours.sortedWith(HourComparator())
          .firstOrNull { it[1] > localizedWeekSeconds }
          ?: args.workHours.sortedWith(HourComparator()).last()

      // An end of exactly 604800 is the week boundary; when an interval starts at 0, that
      // interval's end is used instead.
      var timeSeconds = closestHours[1]
      // 604800 seconds is the end of the week
      val continuingHours = args.workHours.sortedWith(HourComparator()).firstOrNull { it[0] == 0 }
      if (timeSeconds == 604800 && continuingHours != null) {
          timeSeconds = continuingHours[1]
      }
      // Get time part of today
      timeSeconds %= 86400

      val duration = Duration.ofSeconds(timeSeconds.toLong())
      val hours = duration.toHours()
      val minutes = duration.toMinutes() % 60

      return "%02d:%02d".format(hours, minutes)
  }

  /**
   * Orders intervals by end only; sortedWith is stable, so equal ends keep their input order.
   */
  private class HourComparator : Comparator<List<Int>> {
      override fun compare(o1: List<Int>, o2: List<Int>): Int {
          return o1[1].compareTo(o2[1])
      }
  }
}
