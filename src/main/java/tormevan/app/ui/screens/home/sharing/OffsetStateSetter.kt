package tormevan.app.ui.screens.home.sharing

import f2.f1_2
import f4.j_2

internal class OffsetStateSetter(private val offsetState: f1_2) : (j_2) -> Unit {
    override fun invoke(value: j_2) {
        // The state receives j_2.b of the value, not the value itself.
        offsetState.m(j_2.b(value.a))
    }
}
