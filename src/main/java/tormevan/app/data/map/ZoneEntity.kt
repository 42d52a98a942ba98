/*
 * Models a map zone as a serializable record with required geometry, priority, vehicle types, work
 * hours and time zone, plus badge, data and parking limits that default to null. A companion
 * function turns an instant into a seconds-into-week offset in a named zone.
 */
package tormevan.app.data.map

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.time.DayOfWeek
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import tormevan.core.data.map.Area
import tormevan.core.data.map.ZoneBadge

@Keep
@JsonClass(generateAdapter = true)
data class ZoneEntity(
    val id: String,
    val type: String,
    val area: Area,
    val color: String?,
    val priority: Int,
    val vehicleTypes: List<String>,
    val workHours: List<List<Int>>,
    val timezone: String,
    val badge: ZoneBadge? = null,
    val data: String? = null,
    val parkingLimits: List<ParkingLimit>? = null,
): Serializable {

  companion object {
    // Seconds elapsed since Monday 00:00 of the current week in the given time zone.
    fun secondsIntoWeek(zoneId: String, instant: Instant): Int {
      // ZoneId.of throws for a malformed or unknown id.
      val now: ZonedDateTime =
          ZonedDateTime.ofInstant(instant, ZoneId.of(zoneId))
      val dayOfWeek: DayOfWeek = now.getDayOfWeek()
      // Every branch equals ordinal × 86400: Monday gives 0, Tuesday 86400, up to Sunday at 6 ×
      // 86400 = 518400.
      val n = when (dayOfWeek) {
        DayOfWeek.MONDAY -> (DayOfWeek.TUESDAY.ordinal - 1) * 86400
        DayOfWeek.TUESDAY -> (DayOfWeek.WEDNESDAY.ordinal - 1) * 86400
        DayOfWeek.WEDNESDAY -> (DayOfWeek.THURSDAY.ordinal - 1) * 86400
        DayOfWeek.THURSDAY -> (DayOfWeek.FRIDAY.ordinal - 1) * 86400
        DayOfWeek.FRIDAY -> (DayOfWeek.SATURDAY.ordinal - 1) * 86400
        DayOfWeek.SATURDAY -> (DayOfWeek.SUNDAY.ordinal - 1) * 86400
        DayOfWeek.SUNDAY -> (DayOfWeek.MONDAY.ordinal + 6) * 86400
      }
      // Adds the seconds elapsed since the start of today, so Wednesday 10:30 gives 172800 + 37800
      // = 210600.
      return (now.toEpochSecond() + n - now.truncatedTo(ChronoUnit.DAYS).toEpochSecond()).toInt()
    }
  }
}
