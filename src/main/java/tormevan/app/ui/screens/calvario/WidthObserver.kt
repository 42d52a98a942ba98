package tormevan.app.ui.screens.calvario

import runtime.IntStateHolder
import unit.DpValue

/**
 * Stores the size's first packed half into the given int state.
 */
class WidthObserver(private val state: IntStateHolder) : (DpValue) -> Unit {
    override fun invoke(p: DpValue) {
        // The width sits in the upper 32 bits of the packed value
        state.setValue((p.packedValue shr 32).toInt())
    }
}
