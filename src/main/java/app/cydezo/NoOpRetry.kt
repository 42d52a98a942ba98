/*
 * Zero-argument callback that does nothing; the preview passes it as onRetry.
 */
package app.cydezo

object NoOpRetry : Function0<Unit> {
    override fun invoke() {}
}
