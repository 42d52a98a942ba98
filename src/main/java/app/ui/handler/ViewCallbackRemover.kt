/*
 * Removes one pending Runnable from its Handler when invoked; the Throwable cause is ignored.
 */
package app.ui.handler

internal class ViewCallbackRemover(private val handler: android.os.Handler, private val pendingCallback: Runnable) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        handler.removeCallbacks(pendingCallback)
    }
}
