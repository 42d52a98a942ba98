/*
 * Stores every size it is invoked with into the given Compose state, replacing the previous value.
 */
package tormevan.app.ui.screens.startride

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize as j_2

class OffsetStateSetter(private val state: MutableState<j_2>) : (j_2) -> Unit {
    override fun invoke(value: j_2) {
        state.value = value
    }
}
