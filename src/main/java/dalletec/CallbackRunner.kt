/*
 * Wraps a no-argument callback so that calling the object simply runs it.
 */
package dalletec

internal class CallbackRunner(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback()
}
