/*
 * Wraps a no-argument action and forwards each call to it unchanged.
 */
package app.ui.taxi

class ActionRelayAlt(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
