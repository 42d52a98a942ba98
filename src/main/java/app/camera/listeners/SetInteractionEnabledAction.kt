package app.camera.listeners

import input.ActionEvent
import interaction.InteractionController

/**
 * Ignores the event contents; every event disables interaction, never re-enables it.
 */
internal class SetInteractionEnabledAction(
    private val controller: InteractionController,
) : Function1<ActionEvent, Unit> {
    override fun invoke(event: ActionEvent) {
        controller.setInteractionEnabled(false)
    }
}
