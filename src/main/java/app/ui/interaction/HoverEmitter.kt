/*
 * Tracks hover from interaction events. Each Enter is added to a caller-owned list, each Exit
 * removes its Enter, and the state stays true while any Enter remains.
 */
package app.ui.interaction

import androidx.compose.foundation.interaction.HoverInteraction.Enter
import androidx.compose.foundation.interaction.HoverInteraction.Exit
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class HoverEmitter(
    private val isHoveredState: MutableState<Boolean>,
    private val list: MutableList<Enter>,
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        when (value) {
            is Enter -> {
                list.add(value)
            }

            is Exit -> {
                // Exit carries the Enter it ends, so removal matches that exact event. An Exit
                // with no matching Enter leaves the list unchanged.
                list.remove(value.enter)
            }
        }
        isHoveredState.value = list.isNotEmpty()
    }
}
