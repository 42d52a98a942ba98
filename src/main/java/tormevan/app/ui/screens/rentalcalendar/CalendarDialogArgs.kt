/*
 * Start and end date strings for the calendar screen, with a Moshi adapter generated for them.
 */
package tormevan.app.ui.screens.rentalcalendar

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalendarDialogArgs(
    val startDate: String,
    val endDate: String
)
