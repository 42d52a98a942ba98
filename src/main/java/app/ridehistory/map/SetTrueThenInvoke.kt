/*
 * Callback that sets the shared flag to true before it runs the wrapped action.
 */
package app.ridehistory.map

import androidx.compose.runtime.MutableState

class SetTrueThenInvoke(
    private val flag: MutableState<Boolean>,
    private val action: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        flag.value = true
        action()
    }
}
