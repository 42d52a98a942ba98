package app.camera.listeners

/**
 * String handler that does nothing; input passed here is dropped.
 */
internal object NoOpStringAction : Function1<String, Unit> {
    override fun invoke(value: String) = Unit
}
