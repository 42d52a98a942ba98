package app.calendar.picker

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState

class ScrollToMonthCoroutine(
    private val scrollState: LazyListState,
    private val monthIndex: Int,
    private val selected: Pair<String, CalendarMonth>?,
    private val stride: Int,
    private val handler: MutableIntState,
) {
    /**
     * This runs only while the list rests on its first item and the measured first page is taller
     * than the viewport.
     */
    suspend operator fun invoke() {
        if (scrollState.firstVisibleItemIndex != 0) return
        // If the first page fits in the viewport (height at most the viewport), nothing scrolls.
        // While it is unmeasured the handler is 0, so this also returns.
        if (monthIndex >= handler.intValue) return
        // Scroll within the first page down to the week row of the selected cell.
        val cell = selected?.first?.toIntOrNull() ?: 0
        // Seven cells per row. For example, cell 15 gives row 2, and with a stride of 40 px that
        // is a 80 px offset.
        val row = cell / 7
        scrollState.scrollToItem(0, row * stride)
    }
}
