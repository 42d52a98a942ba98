/*
 * Suspending callback that returns the first value from a Fetcher over AvailableCarsCall, with
 * AvailableCarsFallback as fallback source and the repository's scope; both zone ids are asserted
 * non-null, so a missing zone throws before fetching.
 */
package app.rental

import fetch.Fetcher
import rent.AvailableCarsCall
import rent.AvailableCarsFallback
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel
import kotlinx.coroutines.flow.first

internal class AvailableCarsCoroutine(
    private val viewModel: RentalHomeViewModel,
    private val range: RentalZones,
    private val selection: RentalDates,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val repository = viewModel.rentalRepository
        return Fetcher(
            AvailableCarsCall(
                repository,
                range.startZoneId!!,
                range.endZoneId!!,
                selection.startDate,
                selection.endDate,
            ),
            repository.scope,
            fallbackSource = AvailableCarsFallback(repository),
        ).flow.first()
    }
}
