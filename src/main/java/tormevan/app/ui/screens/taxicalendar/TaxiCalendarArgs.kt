/*
 * Carries the taxi calendar's date and time slot lists and any earlier chosen date and time, read
 * from JSON.
 */
package tormevan.app.ui.screens.taxicalendar

import com.squareup.moshi.JsonClass
import tormevan.app.data.taxi.ScheduledDate
import tormevan.app.data.taxi.ScheduledTime

@JsonClass(generateAdapter = true)
data class TaxiCalendarArgs(
    val dates: List<ScheduledDate>,
    val times: List<ScheduledTime>,
    val selectedDate: String?,
    val selectedTime: String?,
)
