package cancelride

import fetch.Fetcher
import kotlinx.coroutines.flow.collect
import tormevan.app.ui.screens.taxicancelride.CancelTaxiRideViewModel
import taxi.taxiBeforeFetch
import taxi.taxiFetchSource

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
        fetchSource = taxiFetchSource(
            analytics, rideId
        ),
        dispatcher = analytics.dispatcher,
        beforeFetch = taxiBeforeFetch(analytics)
    ).flow.collect()
}
