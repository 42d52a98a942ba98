package tormevan.app.ui.screens.home.sharing

import f2.f1_2
import f4.j_2

internal class DurationStateSetter(private val durationState: f1_2) : (j_2) -> Unit {
    override fun invoke(value: j_2) {
        // Converts through j_2.b before storing.
        durationState.m(j_2.b(value.a))
    }
}
