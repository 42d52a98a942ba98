package app.ui.callbacks

import u2.i_2
import x1.t0_2

/**
 * Ignores its argument and always passes false to the sheet state.
 */
class DismissStateCallback(private val sheetState: i_2) : (t0_2) -> Unit {
    override fun invoke(it: t0_2) {
        sheetState.n(false)
    }
}
