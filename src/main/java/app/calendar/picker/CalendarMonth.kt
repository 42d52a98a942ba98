/*
 * Describes one month and lays its days out as a grid of seven-column weeks with blank padding
 * cells.
 */
package app.calendar.picker

import java.time.DayOfWeek

data class CalendarMonth(
    val name: String,
    val year: Int,
    val numDays: Int,
    val monthNumber: Int,
    val startDayOfWeek: DayOfWeek,
) {
    val dayLabels: List<String> = buildList {
        // DayOfWeek ordinals start at Monday as 0, so a month starting on a Wednesday gets two
        // leading blanks.
        repeat(startDayOfWeek.ordinal) {
            add("")
        }

        for (day in 1..numDays) {
            add(day.toString())
        }
    }

    val weeks: List<List<String>> by lazy {
        dayLabels.chunked(7).map { week ->
            val missingNextMonthLabels = List(7 - week.size) { "" }

            week + missingNextMonthLabels
        }
    }
}
