package app.camera.listeners

/**
 * Adapts a captured callback to Function0 and runs it on each invoke.
 */
internal class InvokeCallbackWrapper(
    private val callback: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        callback()
    }
}
