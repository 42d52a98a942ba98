/*
 * Wraps a no-argument lambda as an object; invoking it runs that lambda.
 */
package tormevan.app.ui.screens.home.taxi

private class DelegatingAction(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
