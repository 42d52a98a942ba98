/*
 * Each call passes j_2.b of the argument's a field to sliderState.m.
 */
package tormevan.app.ui.screens.home.rental

import f2.f1_2
import f4.j_2

class DurationSetterAdapter(
    private val sliderState: f1_2,
) : (j_2) -> Unit {
    override fun invoke(dp: j_2) {
        sliderState.m(j_2.b(dp.a))
    }
}
