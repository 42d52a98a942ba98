/*
 * Adapts any no-argument callback into a function object that calls it once per invoke.
 */
package app.rental

class InvokeCallbackAction(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
