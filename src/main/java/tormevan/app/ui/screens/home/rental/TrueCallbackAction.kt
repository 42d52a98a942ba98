/*
 * Wraps a Boolean callback as a no-argument action that always passes true.
 */
package tormevan.app.ui.screens.home.rental

internal class TrueCallbackAction(
    private val onResult: (Boolean) -> Unit
): () -> Unit {
    override fun invoke() {
        onResult(true)
    }
}
