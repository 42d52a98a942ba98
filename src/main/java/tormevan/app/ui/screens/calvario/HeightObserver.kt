package tormevan.app.ui.screens.calvario

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

/**
 * Reads the lower 32 bits, while WidthObserver reports the first packed half.
 */
class HeightObserver(private val state: MutableIntState) : (IntSize) -> Unit {
    override fun invoke(p: IntSize) {
        // Reads the lower 32 bits of the packed value
        state.intValue = p.height
    }
}
