package app.taxi.ui

import u2.q_2
import x1.t0_2

class ClearTextAction(
    private val onClear: q_2?,
) : Function1<t0_2, Unit> {
    override fun invoke(p1: t0_2) {
        // Does nothing when no clear target is given.
        onClear?.a()
    }

}
