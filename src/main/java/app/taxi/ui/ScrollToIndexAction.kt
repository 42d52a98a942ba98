/*
 * When invoked with a measured size, writes its height into the shared int state as the scroll
 * index.
 */
package app.taxi.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

class ScrollToIndexAction(
    val scrollState: MutableIntState
) : Function1<IntSize, Unit> {

    override fun invoke(position: IntSize) {
        val index = position.height
        scrollState.intValue = index
    }
}
