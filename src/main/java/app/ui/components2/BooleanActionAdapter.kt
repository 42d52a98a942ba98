package app.ui.components2

/**
 * Runs [action] and always reports it as handled.
 */
class BooleanActionAdapter(val action: () -> Unit) : () -> Boolean {
    override fun invoke(): Boolean {
        // Returns true even if the action has no effect. Exceptions from action propagate.
        action()
        return true
    }
}
