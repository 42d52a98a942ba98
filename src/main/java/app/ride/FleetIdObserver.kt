package app.ride

import flows.FlowOperators
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel

/**
 * Maps the user's profile updates to the fleet id and hands each value to [FleetIdCollector].
 */
class FleetIdObserver(private val viewModel: SharingHomeViewModel) {
    /**
     * Suspends for as long as the profile flow keeps emitting; the scope parameter is never used,
     * as the collector finds its own scope.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        FlowOperators.adapt(
            viewModel.rideSessionRepository.observeUserProfile()
                .map { it.userFleetId }
        ).collect(FleetIdCollector(viewModel))
    }
}
