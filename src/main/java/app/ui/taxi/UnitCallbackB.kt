/*
 * Function object that delegates each invocation directly to the wrapped action.
 */
package app.ui.taxi

private class UnitCallbackB(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() = action()
}
