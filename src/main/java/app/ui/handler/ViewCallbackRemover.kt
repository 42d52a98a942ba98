package app.ui.handler

/**
 * Used as a completion callback: removes the pending callback from the owner's handler whatever
 * the cause.
 */
internal class ViewCallbackRemover(private val owner: OwnerHolder, private val pendingCallback: DelayedRunnable) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        owner.handler.removeCallbacks(pendingCallback)
    }
}
