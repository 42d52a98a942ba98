/*
 * Turns a one-argument day-label click into the two-argument callback by adding the month fixed at
 * construction.
 */
package app.calendar.picker

internal class MonthSelectionHandler(
    private val onMonthSelected: (String, CalendarMonth) -> Unit,
    private val month: CalendarMonth,
) : (String) -> Unit {
    override fun invoke(dayLabel: String) {
        onMonthSelected(dayLabel, month)
    }
}
