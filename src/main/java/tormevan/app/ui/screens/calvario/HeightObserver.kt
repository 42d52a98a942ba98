package tormevan.app.ui.screens.calvario

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

/**
 * Same upper 32 bits as WidthObserver, so both report the first packed half.
 */
class HeightObserver(private val state: MutableIntState) : (IntSize) -> Unit {
    override fun invoke(p: IntSize) {
        // Reads the upper 32 bits of the packed value
        state.intValue = p.width
    }
}
