/*
 * Tracks pressed state from interaction events. A Press is added to a caller-owned list, a Release
 * or Cancel removes its Press, and the state stays true while any Press remains.
 */
package app.ui.interaction

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction.Cancel
import androidx.compose.foundation.interaction.PressInteraction.Press
import androidx.compose.foundation.interaction.PressInteraction.Release
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class PressEmitter(
    private val isPressedState: MutableState<Boolean>,
    private val list: MutableList<Press>
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        when (value) {
            is Press -> {
                list.add(value)
            }

            is Release -> {
                list.remove(value.press)
            }

            is Cancel -> {
                // Cancel ends a press the same way Release does, so an aborted gesture also clears
                // its entry.
                list.remove(value.press)
            }
        }
        // With two presses and one release, one Press remains in the list, so the state stays
        // true.
        isPressedState.value = list.isNotEmpty()
    }
}
