/*
 * Returns the LazyListState's layoutInfo; StickyHeaderItemLambda passes it to derivedStateOf.
 */
package app.ui.components2

import androidx.compose.foundation.lazy.LazyListState as k0_2

class StateReaderLambda(
    private val state: k0_2,
) : () -> Any {
    override fun invoke(): Any =  state.layoutInfo

}
