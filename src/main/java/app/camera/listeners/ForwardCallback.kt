package app.camera.listeners

/**
 * Adapts a captured action to Function0; each invoke runs it once.
 */
internal class ForwardCallback(
    private val action: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        action()
    }
}
