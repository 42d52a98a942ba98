package app.camera.listeners

/**
 * Adapts a captured callback to Function0; calling it runs the callback once.
 */
internal class InvokeCallbackAction(
    private val callback: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        callback()
    }
}
