package app.taxi

import account.DeleteAccountUseCase
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import fetch.Fetcher
import tormevan.app.data.taxi.ReverseGeocodeResponse
import tormevan.app.data.taxi.TaxiDriverInfoResponse
import tormevan.app.data.taxi.TaxiElriRelResponse
import tormevan.app.data.taxi.TaxiClassesBody
import tormevan.app.data.taxi.TaxiClassesResponseError
import tormevan.app.data.taxi.TaxiGetStatusBody
import tormevan.app.data.taxi.TaxiGetStatusResponseError
import tormevan.app.data.taxi.TaxiZonesResponse

/**
 * Every call shares one API, retry handler, error converter and dispatcher.
 */
class TaxiRepository(
    internal val api: TaxiApi,
    internal val retry: DeleteAccountUseCase,
    internal val errorConverter: Moshi,
    dispatcher: CoroutineDispatcher
) {
    internal val dispatcher: CoroutineDispatcher = dispatcher

    /**
     * The classes for a route through the places (their tokens), now or for a scheduled date and
     * time. Error bodies become a TaxiClassesResult; a failed call falls back to retry.
     */
    suspend fun taxiClasses(taxiOptions:List<String>,from: String?,to: String?): TaxiClassesResult =
        Fetcher(
            fetchSource = { api.taxiClasses(TaxiClassesBody(taxiOptions, from, to)) },
            dispatcher = dispatcher,
            // Error bodies are decoded into the taxi classes result.
            parser = { errorConverter.adapter(TaxiClassesResponseError::class.java).fromJson(it) as TaxiClassesResult },
            fallbackSource = { retry.execute() }
        ).flow.first()

    /**
     * Longitude comes before latitude, matching the API call; no error parser is given.
     */
    suspend fun reverseGeocode(longitude:Double, latitude:Double): ReverseGeocodeResponse =
        Fetcher(
            fetchSource = { api.reverseGeocode(longitude, latitude) },
            dispatcher = dispatcher,
            fallbackSource = { retry.execute() }
        ).flow.first()

    /**
     * The scheduled rides as a fetcher, so the screen can react to each answer; a 401 falls back
     * to the retry handler.
     */
    fun getElriRel(): Fetcher<TaxiElriRelResponse> =
        Fetcher(
            fetchSource = { ElriRelCall(this) },
            dispatcher = dispatcher,
            fallbackSource = { retry.execute() }
        )

    /**
     * Requests a ride through the places (their tokens) in a class, now or for a scheduled date and
     * time; error bodies become the error answer, a 401 falls back to the retry handler.
     */
    suspend fun requestRide(places: List<String>, taxiClassId: Int, date: String?, time: String?): TaxiRequestRideResponse =
        Fetcher<TaxiRequestRideResponse>(
            fetchSource = { RequestRideCall(this, places, taxiClassId, date, time) },
            dispatcher = dispatcher,
            parser = RequestRideErrorMapper(this),
            fallbackSource = { RequestRideFallback(this) }
        ).flow.first()

    suspend fun getDriverInfo(rideId: Int): TaxiDriverInfoResponse = api.driverInfo(rideId)

    suspend fun refreshDriverInfo() = retry.execute()

    /**
     * The rider's ride as a fetcher the taxi home polls: the given ride, or the running one when
     * [rideId] is null; error bodies become the error answer, a 401 falls back to retry.
     */
    fun getRide(rideId: Int?, withRoute: Boolean): Fetcher<RideResult> =
        Fetcher(
            fetchSource = { RideFetcherCall(this, rideId, withRoute) },
            dispatcher = dispatcher,
            parser = RideErrorMapper(this),
            fallbackSource = { RideFetcherFallback(this) }
        )

    /** The areas taxis operate in, as a fetcher. */
    fun getZones(): Fetcher<TaxiZonesResponse> =
        Fetcher(
            fetchSource = { api.zones() },
            dispatcher = dispatcher,
            fallbackSource = { retry.execute() }
        )

    /**
     * Reports [event] from the rider's position; the answer says whether a ride can be ordered or
     * one is running. Error bodies become the error answer.
     */
    fun getStatus(event: String, longitude: Double, latitude: Double): Fetcher<TaxiGetStatusResponse> =
        Fetcher(
            fetchSource = { api.status(TaxiGetStatusBody(event, longitude, latitude)) },
            dispatcher = dispatcher,
            parser = { errorConverter.adapter(TaxiGetStatusResponseError::class.java).fromJson(it) as TaxiGetStatusResponse },
            fallbackSource = { retry.execute() }
        )
}
