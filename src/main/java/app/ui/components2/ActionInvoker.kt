/*
 * Wraps a stored lambda as a function object, and invoking it just runs that lambda.
 */
package app.ui.components2

internal class ActionInvoker(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke(): Unit = action()
}
