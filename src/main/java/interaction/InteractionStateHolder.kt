package interaction

/** Whether a screen's interaction is active; an effect activates it when it enters composition. */
class InteractionStateHolder {
    var isActive: Boolean = false
        private set

    fun activate() {
        isActive = true
    }
}
