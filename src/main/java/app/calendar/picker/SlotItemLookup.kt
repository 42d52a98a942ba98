package app.calendar.picker

/**
 * Every row shares one content type, so any row's composition can be reused for another.
 */
class SlotItemLookup(private val items: List<CalendarMonth>) : (Int) -> Any? {
    // Reads the item but gives every row the same (null) content type.
    override fun invoke(index: Int): Any? = items[index].takeIf { false }
}
