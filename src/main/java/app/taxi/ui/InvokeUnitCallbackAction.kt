/*
 * Wraps a no-argument callback as a function object that forwards each call.
 */
package app.taxi.ui

internal class InvokeUnitCallbackAction(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() = action()
}
