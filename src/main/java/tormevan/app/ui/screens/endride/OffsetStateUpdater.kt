/*
 * Copies each measured height, in pixels, into the given state. Width is ignored.
 */
package tormevan.app.ui.screens.endride

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

internal class OffsetStateUpdater(
    private val offsetState: MutableIntState
) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        offsetState.intValue = size.height
    }
}
