/*
 * Retry handler for a failed search: after waiting five seconds it runs searchRentalDates again
 * with the same scope and query, and always returns true.
 */
package app.rental

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

internal class ZonesDelayCoroutine(
    private val viewModel: RentalHomeViewModel,
    private val scope: CoroutineScope,
    private val query: String,
) : suspend (Throwable) -> Boolean {
    override suspend fun invoke(error: Throwable): Boolean {
        delay(5000L)
        viewModel.searchRentalDates(scope, query)
        return true
    }
}
