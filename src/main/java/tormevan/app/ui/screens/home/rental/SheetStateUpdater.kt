/*
 * Acts only when the holder's value and its b() are both non-null. It then passes the new state to
 * e and calls h(true). The dimensions argument is ignored.
 */
package tormevan.app.ui.screens.home.rental

import android.util.Size
import f2.h1_2
import sc.a_2
import sc.j_2

class SheetStateUpdater(
    private val stateHolder: h1_2<j_2>,
) : (a_2, Size) -> Unit {
    override fun invoke(state: a_2, dimensions: Size) {
        val current = stateHolder.value
        if (current != null && current.b() != null) {
            current.e(state)
            current.h(true)
        }
    }
}
