/*
 * Feeds this source's interactions into a PressEmitter with a fresh list for each call. It
 * suspends for as long as collection runs.
 */
package app.ui.interaction

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction.Press
import androidx.compose.runtime.MutableState

suspend fun InteractionSource.collectPressState(isPressedState: MutableState<Boolean>) {
    val pressInteractions = mutableListOf<Press>()
    interactions.collect(PressEmitter(isPressedState, pressInteractions))
}
