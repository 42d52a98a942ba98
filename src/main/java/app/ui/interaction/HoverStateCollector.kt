/*
 * Feeds this source's interactions into a HoverEmitter with a fresh list for each call. It
 * suspends for as long as collection runs.
 */
package app.ui.interaction

import androidx.compose.foundation.interaction.HoverInteraction.Enter
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.MutableState

suspend fun InteractionSource.collectHoverState(isHoveredState: MutableState<Boolean>) {
    val hoverInteractions = mutableListOf<Enter>()
    interactions.collect(HoverEmitter(isHoveredState, hoverInteractions))
}
