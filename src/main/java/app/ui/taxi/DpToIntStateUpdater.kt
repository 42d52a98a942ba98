/*
 * Callback that copies only the height of a given IntSize into the wrapped MutableIntState and
 * drops the width, so readers of that state see the latest height.
 */
package app.ui.taxi

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

class DpToIntStateUpdater(
    private val state: MutableIntState,
) : Function1<IntSize, Unit> {
    override fun invoke(size: IntSize) {
        state.intValue = size.height
    }
}
