package locationrationale.ui

import tormevan.core.ui.screens.locationrationale.DialogState

/**
 * Marks the given state as enabled.
 */
class EnableFlagSetter : Function1<DialogState, Unit> {
    override operator fun invoke(dialogState: DialogState) {
        // Mutates the passed state in place rather than copying it.
        dialogState.enabled = true
    }
}
