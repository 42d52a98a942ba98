package app.camera.listeners

/**
 * Accepts a string and discards it, for callers requiring a handler.
 */
internal object IgnoreStringAction : Function1<String, Unit> {
    override fun invoke(value: String) = Unit
}
