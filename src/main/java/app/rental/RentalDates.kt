/*
 * Holds a rental's start and end dates as strings, and formats ISO local date-times into a short
 * localized label such as day, month, then hour and minute.
 */
package app.rental

import util.twoDigits
import core.data.localization.Localization
import java.time.LocalDateTime
import java.util.Locale

data class RentalDates(
    val startDate: String = "",
    val endDate: String = ""
) {
    companion object {
        fun formatDateTime(isoDateTime: String, localization: Localization): String = if (isoDateTime.isNotEmpty()) {
            // Text that is not an ISO local date-time makes parse throw, while an empty string is
            // returned unchanged. Day 5 at hour 9 gives "5 <month> | <hour>:<minute>"; only the
            // hour and minute go through twoDigits, and the day is printed as a plain number.
            val dateTime = LocalDateTime.parse(isoDateTime)
            val month = localization.translate(
                "month.${dateTime.month.name.lowercase(Locale.ROOT)}.short"
            )
            val day = dateTime.dayOfMonth
            val hour = dateTime.hour.twoDigits()
            val minute = dateTime.minute.twoDigits()
            "$day $month | $hour:$minute"
        } else {
            isoDateTime
        }
    }
}
