/*
 * Wraps a two-int callback as a function object that forwards both arguments unchanged.
 */
package app.taxi.ui

internal class IntPairCallbackAction(
    private val callback: (Int, Int) -> Unit,
) : (Int, Int) -> Unit {
    override fun invoke(p1: Int, p2: Int) = callback(p1, p2)
}
