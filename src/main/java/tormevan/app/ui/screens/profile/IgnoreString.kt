package tormevan.app.ui.screens.profile

/**
 * A no-op String callback, used where a handler is required but its value has no use.
 */
object IgnoreString : (String) -> Unit {
    override fun invoke(value: String) {
        // Input is deliberately ignored.
    }
}
