/*
 * Click action that reports its value with the done flag flipped; e.g. currentDone true sends
 * false.
 */
package app.ride

class SelectionCallbackAction(
    private val callback: (String, Boolean) -> Unit,
    private val value: String,
    private val currentDone: Boolean
) : () -> Unit {
    override fun invoke() {
        callback(value, !currentDone)
    }
}
