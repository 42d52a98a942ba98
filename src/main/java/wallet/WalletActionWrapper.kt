/*
 * Wraps a no-argument callback in a function object that forwards each call unchanged.
 */
package wallet

internal class WalletActionWrapper(
    private val action: () -> Unit
) : () -> Unit {

    override fun invoke() {
        action.invoke()
    }
}
