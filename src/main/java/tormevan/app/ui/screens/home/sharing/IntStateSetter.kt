package tormevan.app.ui.screens.home.sharing

import f2.f1_2
import f4.j_2

internal class IntStateSetter(private val intState: f1_2) : (j_2) -> Unit {
    override fun invoke(value: j_2) {
        // Stores the value after conversion by j_2.b rather than the raw field.
        intState.m(j_2.b(value.a))
    }
}
