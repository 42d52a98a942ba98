/*
 * Ignores the index. Month 3 gives a key ending in "-3", without zero padding.
 */
package app.calendar.picker

object SlotLabelFormatter : (Int, CalendarMonth) -> String {
    override fun invoke(index: Int, month: CalendarMonth): String = "${month.year}-${month.monthNumber}"
}
