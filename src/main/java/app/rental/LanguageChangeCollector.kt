/*
 * Watches the profile stream reduced to its language. When the value differs from
 * viewModel.searchDate, it searches rental dates for that value. It then refreshes the ride if a
 * rental exists and otherwise fetches available vehicles, both in the given scope.
 */
package app.rental

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import profile.UserProfile
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

class LanguageChangeCollector(private val viewModel: RentalHomeViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Collects until the scope is cancelled; every profile emission is reduced to its language.
        viewModel.timeProvider.observeProfile()
            .map { profile -> profile.language }
            .collect(
                object : FlowCollector<String> {
                    override suspend fun emit(value: String) {
                        // This collector never updates searchDate itself. Matching values are
                        // skipped, so an unchanged value does no work.
                        if (value != viewModel.searchDate) {
                            viewModel.searchRentalDates(scope, value)
                            if (viewModel.currentRentalState.value != null) viewModel.currentRideState.refresh()
                            else viewModel.fetchAvailableVehicles(scope)
                        }
                    }
                },
            )
    }
}
