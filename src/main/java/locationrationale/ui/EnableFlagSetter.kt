package locationrationale.ui

import androidx.navigation.NavOptionsBuilder as DialogState

/**
 * Marks the given state as enabled.
 */
class EnableFlagSetter : Function1<DialogState, Unit> {
    override operator fun invoke(dialogState: DialogState) {
        // Mutates the passed state in place rather than copying it.
        dialogState.launchSingleTop = true
    }
}
