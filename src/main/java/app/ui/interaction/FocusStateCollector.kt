/*
 * Feeds this source's interactions into a FocusEmitter with a fresh list for each call. It
 * suspends for as long as collection runs.
 */
package app.ui.interaction

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.MutableState

suspend fun InteractionSource.collectFocusState(isFocusedState: MutableState<Boolean>) {
    val focusInteractions = mutableListOf<FocusInteraction.Focus>()
    interactions.collect(FocusEmitter(isFocusedState, focusInteractions))
}
