/*
 * Binds one RentalOption to a callback, so it can run as a no-argument action.
 */
package tormevan.app.ui.screens.home.rental

import homestate.RentalOption

class BoundActionInvoker(
    private val callback: (RentalOption) -> Unit,
    private val argument: RentalOption,
) : () -> Unit {
    override fun invoke() {
        callback(argument)
    }
}
