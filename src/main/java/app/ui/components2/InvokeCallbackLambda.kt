/*
 * Wraps a callback in a class whose invoke just calls it.
 */
package app.ui.components2

private class InvokeCallbackLambda(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback()
}
