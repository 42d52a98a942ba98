package interaction

/** Whether the rider may interact with a screen; an action event can turn it off. */
class InteractionController {
    var isInteractionEnabled: Boolean = true
        private set

    fun setInteractionEnabled(enabled: Boolean) {
        isInteractionEnabled = enabled
    }
}
