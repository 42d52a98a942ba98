/*
 * Wraps a no-argument action and runs it unchanged on each invoke.
 */
package tormevan.app.ui.screens.home.rental

class UnitActionWrapper(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
