/*
 * Holds a chosen start and end date as strings and is Serializable so it can pass through Java
 * serialization.
 */
package app.calendar.picker

import java.io.Serializable

data class CalendarResult(
    val startDate: String,
    val endDate: String,
) : Serializable
