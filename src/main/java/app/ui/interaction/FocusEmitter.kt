/*
 * Tracks focus from interaction events. Each Focus is added to a caller-owned list, each Unfocus
 * removes the Focus it ends, and the state stays true while any Focus remains.
 */
package app.ui.interaction

import androidx.compose.foundation.interaction.FocusInteraction.Focus
import androidx.compose.foundation.interaction.FocusInteraction.Unfocus
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class FocusEmitter(
    private val isFocusedState: MutableState<Boolean>,
    private val list: MutableList<Focus>,
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        when (value) {
            is Focus -> {
                list.add(value)
            }

            is Unfocus -> {
                list.remove(value.focus)
            }
        }
        // This runs after every event, so unrelated interactions just write the current value
        // again.
        isFocusedState.value = list.isNotEmpty()
    }
}
