/*
 * Builds the lazy-list key for an index by formatting the month stored at that index.
 */
package app.calendar.picker

class SlotItemMapper(
    private val formatter: (Int, CalendarMonth) -> String,
    private val items: List<CalendarMonth>,
) : (Int) -> String {
    override fun invoke(index: Int): String = formatter(index, items[index])
}
