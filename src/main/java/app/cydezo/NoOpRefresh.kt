/*
 * Zero-argument callback that does nothing; the preview passes it as onBack.
 */
package app.cydezo

object NoOpRefresh : Function0<Unit> {
    override fun invoke() {}
}
