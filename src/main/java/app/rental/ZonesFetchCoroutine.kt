/*
 * Suspending callback that fetches rental zones through a Fetcher over ZonesCall, passing the
 * repository's scope and ZonesFallback as fallback source, and returns the first value the
 * fetcher's flow emits.
 */
package app.rental

import fetch.Fetcher
import rent.ZonesCall
import rent.ZonesFallback
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel
import kotlinx.coroutines.flow.first

internal class ZonesFetchCoroutine(
    private val viewModel: RentalHomeViewModel,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val repository = viewModel.rentalRepository
        return Fetcher(
            ZonesCall(repository),
            repository.scope,
            fallbackSource = ZonesFallback(repository),
        ).flow.first()
    }
}
