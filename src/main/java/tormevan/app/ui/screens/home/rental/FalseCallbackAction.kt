/*
 * Wraps a Boolean callback as a no-argument action that always passes false.
 */
package tormevan.app.ui.screens.home.rental

internal class FalseCallbackAction(
    private val onResult: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onResult(false)
    }
}
