/*
 * Binds a fixed index to a change callback, so onChange receives the index together with the new
 * text.
 */
package app.ui.phoneconfirmation

private class NotifyChangeLambda(
    private val onChange: (Int, String) -> Unit,
    private val index: Int,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        onChange(index, p1)
    }
}
