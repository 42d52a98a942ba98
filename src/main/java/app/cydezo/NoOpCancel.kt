/*
 * Zero-argument callback that does nothing; the preview passes it as clearState.
 */
package app.cydezo

object NoOpCancel : Function0<Unit> {
    override fun invoke() {}
}
