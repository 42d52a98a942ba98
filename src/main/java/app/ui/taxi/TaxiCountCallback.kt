/*
 * Turns a taxi class into a no-argument callback that reports its count, which may be null.
 */
package app.ui.taxi

import tormevan.app.data.taxi.TaxiClass

private class TaxiCountCallback(
    private val onCount: (Int?) -> Unit,
    private val taxi: TaxiClass,
) : () -> Unit {
    override fun invoke() = onCount(taxi.count)
}
