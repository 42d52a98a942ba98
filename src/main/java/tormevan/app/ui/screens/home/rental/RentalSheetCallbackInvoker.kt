/*
 * Adapts a callback into a Function0 whose invoke simply calls it.
 */
package tormevan.app.ui.screens.home.rental

class RentalSheetCallbackInvoker(
    private val onClick: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onClick.invoke()
    }
}
