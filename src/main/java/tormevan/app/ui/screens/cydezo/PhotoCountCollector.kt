/*
 * Raises a shared int state to the largest list size seen in the flow, never lowering it when
 * lists shrink.
 */
package tormevan.app.ui.screens.cydezo

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.FlowCollector

class PhotoCountCollector<T>(
    private val countState: MutableIntState
) : FlowCollector<List<T>> {
    override suspend fun emit(value: List<T>) {
        if (value.size > countState.intValue) {
            countState.intValue = value.size
        }
    }
}
