package tormevan.app.ui.screens.calvario

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

/**
 * Stores the size's first packed half into the given int state.
 */
class WidthObserver(private val state: MutableIntState) : (IntSize) -> Unit {
    override fun invoke(p: IntSize) {
        // The width sits in the upper 32 bits of the packed value
        state.intValue = p.width
    }
}
