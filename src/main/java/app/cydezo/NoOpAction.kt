/*
 * Zero-argument callback that does nothing; the preview passes it as onNext.
 */
package app.cydezo

object NoOpAction : Function0<Unit> {
    override fun invoke() {}
}
