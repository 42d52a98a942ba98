package cancelride

import fetch.Fetcher
import kotlinx.coroutines.flow.first
import tormevan.app.ui.screens.taxicancelride.CancelTaxiRideViewModel

/**
 * Sends the request that cancels the ride and waits until it has finished.
 *
 * @param viewModel The ViewModel for this screen.
 */
suspend fun ConfirmCancelRideCoroutine(viewModel: CancelTaxiRideViewModel): Unit {
    val analytics = viewModel.analytics
    val rideId = viewModel.args.rideId
    // The fetcher uses the analytics dispatcher and the before-fetch hook for this ride id.
    Fetcher(
        fetchSource = { analytics.api.cancelRide(rideId) },
        dispatcher = analytics.dispatcher,
        fallbackSource = { analytics.retry.execute() }
    ).flow.first()
}
