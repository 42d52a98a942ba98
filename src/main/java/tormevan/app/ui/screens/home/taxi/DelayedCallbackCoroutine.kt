/*
 * Suspends through delayBriefly, then reports true to the callback.
 */
package tormevan.app.ui.screens.home.taxi

private class DelayedCallbackCoroutine(
    private val onDone: (Boolean) -> Unit,
) {
    suspend fun execute() {
        delayBriefly()
        onDone(true)
    }
}
