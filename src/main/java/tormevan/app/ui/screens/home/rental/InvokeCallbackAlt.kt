/*
 * Adapts a stored no-argument callback into a function that forwards each call to it.
 */
package tormevan.app.ui.screens.home.rental

class InvokeCallbackAlt(
    @JvmField val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
