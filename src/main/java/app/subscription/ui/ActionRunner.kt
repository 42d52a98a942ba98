package app.subscription.ui

/**
 * A wrapper that accepts a lambda and runs it when invoked.
 *
 * Usage: ActionRunner { /* action */ }() -- note the trailing parenthesis to invoke
 */
class ActionRunner(
    private val action: () -> Unit
) : () -> Unit {
    /**
     * Each call runs the wrapped lambda again; nothing is cached or guarded against repeats.
     */
    override fun invoke() {
        action()
    }
}
