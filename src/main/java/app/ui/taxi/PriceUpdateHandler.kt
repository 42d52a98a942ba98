/*
 * A non-null Int replaces the view model's state flow value with a new ride fetcher built from it.
 * Null marks the current value stale, so that value must already be a Fetcher or the cast throws
 * ClassCastException.
 */
package app.ui.taxi

import fetch.Fetcher
import tormevan.app.ui.screens.home.taxi.TaxiHomeViewModel

class PriceUpdateHandler(
    private val viewModel: TaxiHomeViewModel,
) : Function1<Int?, Unit> {
    override fun invoke(value: Int?) {
        if (value != null) {
            viewModel.stateFlow.value = viewModel.createRideFetcher(value)
            return
        }
        (viewModel.stateFlow.value as Fetcher<*>).markStale()
    }
}
