/*
 * Zero-argument callback that does nothing; the preview passes it as onRetakeClick.
 */
package app.cydezo

object NoOpDismiss : Function0<Unit> {
    override fun invoke() {}
}
