/*
 * Runs the wrapped action only when it is not disabled and the index is zero or more.
 */
package app.taxi.ui

class ConditionalInvokeAction(
    private val index: Int,
    private val action: () -> Unit,
    private val disabled: Boolean,
) : Function0<Unit> {
    override fun invoke() {
        if (!this.disabled && this.index >= 0) {
            this.action.invoke()
        }
    }
}
