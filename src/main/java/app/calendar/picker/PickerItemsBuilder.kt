/*
 * Fills a LazyListScope with one PickerPage per CalendarMonth, and every page shares the same
 * handler and pass-through values. Each item is keyed by SlotItemMapper's year-month string and
 * given SlotItemLookup's content type, which is always null.
 */
package app.calendar.picker

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState

class PickerItemsBuilder(
    private val items: List<CalendarMonth>,
    private val handler: MutableIntState,
    private val formatter: (String, CalendarMonth) -> Unit,
    private val onPickupChanged: Pair<String, CalendarMonth>?,
    private val onReturnChanged: Pair<String, CalendarMonth>?,
    private val onPickupTimeChanged: Pair<String, CalendarMonth>?,
    private val onReturnTimeChanged: Pair<String, CalendarMonth>?,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val count = items.size
        val lookup = SlotItemLookup(items)
        val mapper = SlotItemMapper(SlotLabelFormatter, items)
        // Lazy list keys must be unique, so items must not hold two entries with the same year and
        // month number.
        scope.items(
            count = count,
            key = mapper,
            contentType = lookup,
        ) { index ->
            PickerPage(
                index = index,
                items = items,
                handler = handler,
                formatter = formatter,
                onPickupChanged = onPickupChanged,
                onReturnChanged = onReturnChanged,
                onPickupTimeChanged = onPickupTimeChanged,
                onReturnTimeChanged = onReturnTimeChanged,
            )
        }
    }
}
