/*
 * Callback that converts each value's a through j_2.b and hands it to state.m.
 */
package app.rental

import f2.f1_2
import f4.j_2

class ScrollStateUpdater(private val state: f1_2) : (j_2) -> Unit {
    override fun invoke(value: j_2) {
        state.m(j_2.b(value.a))
    }
}
