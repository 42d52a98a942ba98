package tormevan.app.ui.screens.calvario

import runtime.IntStateHolder
import unit.DpValue

/**
 * Same upper 32 bits as WidthObserver, so both report the first packed half.
 */
class HeightObserver(private val state: IntStateHolder) : (DpValue) -> Unit {
    override fun invoke(p: DpValue) {
        // Reads the upper 32 bits of the packed value
        state.setValue((p.packedValue shr 32).toInt())
    }
}
