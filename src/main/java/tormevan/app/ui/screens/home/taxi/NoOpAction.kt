/*
 * A shared singleton no-argument action whose invocation does nothing at all.
 */
package tormevan.app.ui.screens.home.taxi

private object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
