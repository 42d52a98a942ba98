/*
 * Wraps a click callback in a function object that simply forwards the call.
 */
package app.ui.components2

class InvokeActionLambda(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() = onClick()
}
