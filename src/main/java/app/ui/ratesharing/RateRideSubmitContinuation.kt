/*
 * Submits the rating and comment held by the view model for its ride, picking the taxi or vehicle
 * repository calls by the ride's control flow, and returns the first response the chosen Fetcher
 * emits.
 */
package app.ui.ratesharing

import fetch.Fetcher
import kotlinx.coroutines.flow.first
import app.taxi.RateRideCall
import app.taxi.RateRideFallback
import app.vehicle.model.RateRideVehicleCall
import app.vehicle.model.RateRideVehicleFallback
import tormevan.app.data.vehicle.RateRideResponse
import tormevan.app.ui.screens.rateride.RateRideViewModel

suspend fun RateRideSubmitContinuation(viewModel: RateRideViewModel): RateRideResponse {
    val args = viewModel.args
    val rideId = args.rideId
    val rating = viewModel.rating
    val comment = viewModel.comment

    // Only the exact, case-sensitive string TAXI picks the taxi calls; every other value uses the
    // vehicle branch.
    return if (args.controlFlow == "TAXI") {
        val repo = viewModel.rateRideRepository
        // first() suspends for one emission and throws if the flow completes empty; the cast
        // throws if that value is not a RateRideResponse.
        Fetcher<Any?, Any?>(
            fetchSource = RateRideCall(repo, rideId, rating, comment, null),
            scope = repo.dispatcher,
            fallbackSource = RateRideFallback(repo, null),
        ).flow.first() as RateRideResponse
    } else {
        val vehicleRepo = viewModel.dispatcherProvider
        Fetcher<Any?, Any?>(
            fetchSource = RateRideVehicleCall(vehicleRepo, rideId, rating, comment, null),
            scope = vehicleRepo.dispatcher,
            fallbackSource = RateRideVehicleFallback(vehicleRepo, null),
        ).flow.first() as RateRideResponse
    }
}
