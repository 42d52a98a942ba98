package app.ui.components2

/**
 * Wraps each [FilterItem] together with the [keyMap] predicate.
 */
class ItemFilterFunction(
    val keyMap: (FilterItem) -> Boolean,
) : (FilterItem) -> FilteredItem {
    /**
     * Every wrapped item shares the same predicate. It is passed along here, not evaluated.
     */
    override fun invoke(item: FilterItem): FilteredItem = FilteredItem(item, keyMap)
}
