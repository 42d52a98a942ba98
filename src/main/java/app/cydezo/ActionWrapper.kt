/*
 * Adapts a stored no-argument lambda into a Function0 that runs it on invoke.
 */
package app.cydezo

class ActionWrapper(
    private val action: () -> Unit
) : Function0<Unit> {
    override fun invoke() = action()
}
