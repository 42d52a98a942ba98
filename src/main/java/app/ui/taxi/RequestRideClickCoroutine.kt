/*
 * Suspending action that sends a ride request through a freshly built Fetcher and returns the
 * first value its flow emits. The repository taken from requestTaxiRide supplies the dispatcher
 * and is handed to the request call, the error mapper and the fallback, so all three work against
 * the same repository.
 */
package app.ui.taxi

import app.taxi.RequestRideCall
import app.taxi.RequestRideErrorMapper
import app.taxi.RequestRideFallback
import app.ui.taxicalendar.ScheduleSelection
import fetch.Fetcher
import kotlinx.coroutines.flow.first
import tormevan.app.ui.screens.home.taxi.RequestTaxiRide

class RequestRideClickCoroutine(
    private val requestTaxiRide: RequestTaxiRide,
    private val pickup: String,
    private val schedule: ScheduleSelection?,
    private val note: String,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val repo = requestTaxiRide.taxiRepository
        // A null schedule, or a schedule whose date or time is null, passes null for that field,
        // so an unscheduled request sends neither a date nor a time.
        return Fetcher(
            makeCall = RequestRideCall(
                taxiRepository = repo,
                pickup = pickup,
                date = schedule?.date?.date,
                time = schedule?.time?.time,
                note = note,
            ),
            dispatcher = repo.dispatcher,
            mapError = RequestRideErrorMapper(taxiRepository = repo),
            fallback = RequestRideFallback(taxiRepository = repo),
        ).flow.first()
    }
}
