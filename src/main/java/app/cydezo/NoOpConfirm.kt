/*
 * Zero-argument callback that does nothing; the preview passes it as onConfirmClick.
 */
package app.cydezo

object NoOpConfirm : Function0<Unit> {
    override fun invoke() {}
}
