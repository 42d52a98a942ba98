/*
 * Suspending callback that ignores its scope argument and asks the view model to update the rental
 * date if necessary.
 */
package app.rental

import kotlinx.coroutines.CoroutineScope
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

internal class RideEndedCoroutine(
    private val viewModel: RentalHomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.updateRentalDateIfNecessary()
    }
}
