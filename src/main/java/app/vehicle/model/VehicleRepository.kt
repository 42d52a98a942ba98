/*
 * Wraps the vehicle and ride requests of VehicleApi in Fetchers that run on the shared dispatcher,
 * and most of them fall back to notifier.execute() when the request fails. The one-shot suspend
 * calls wait for the first value of the Fetcher's flow and return it, while the methods named
 * ...Fetcher return the Fetcher itself so callers can keep collecting. Some calls also write
 * shared state: rideStateFlow holds the current reservation, scooterId records the last vehicle
 * checked with a fleet id, and rideVehicles keeps the last rides answer for isPaused.
 */
package app.vehicle.model

import analytics.Analytics
import account.DeleteAccountUseCase
import app.home.ReservationStatus
import fetch.Fetcher
import home.HomeTabState
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import tormevan.app.data.vehicle.ContinueRideResponseError
import tormevan.app.data.vehicle.EndRideResponseError
import tormevan.app.data.vehicle.StartRideResponseError
import tormevan.app.data.vehicle.StartRideResponseSuccess
import tormevan.app.data.vehicle.Vehicle
import user.repository.UserRepositoryImpl
import com.squareup.moshi.Moshi

class VehicleRepository(
    internal val api: VehicleApi,
    private val localStore: UserRepositoryImpl,
    private val analytics: Analytics,
    internal val notifier: DeleteAccountUseCase,
    internal val dispatcher: CoroutineDispatcher,
    private val responseParser: Moshi,
) {
    internal var listener: Job? = null

    @JvmField
    internal val rideStateFlow = MutableStateFlow<ReservationStatus.Reservation?>(null)
    /**
     * For each reservation value, this runs VehicleReservation with it and then re-emits the same
     * value. Because of transformLatest, a newer reservation cancels the work still running for
     * the previous one before that value is emitted.
     */
    val vehicleRideFlow = rideStateFlow.transformLatest { reservation ->
        VehicleReservation(this@VehicleRepository)(reservation)
        emit(reservation)
    }
    val rideState = rideStateFlow.asStateFlow()

    /**
     * Starts at -1 and changes only in getVehicleStatus, when a fleet id is given.
     */
    private var scooterId = -1

    /**
     * An error body is read with the StartRideResponseError adapter and then cast to
     * StartRideResponse, so success and error answers share one result type.
     */
    suspend fun startRide(
        scooterId: Int?,
        userLongitude: Double?,
        userLatitude: Double?,
        appLanguageCode: String?,
        paccessLocations: List<Int>?
    ) = Fetcher<StartRideResponse>(
        fetchSource = {
            api.startRide(
                scooterId,
                userLongitude,
                userLatitude,
                appLanguageCode,
                paccessLocations,
            )
        },
        fallbackSource = { notifier.execute() },
        parser = { responseParser.adapter(StartRideResponseError::class.java).fromJson(it) as StartRideResponse },
        dispatcher = dispatcher,
    ).flow.first().also {
        // Only a StartRideResponseSuccess clears the reservation state. Every other result leaves
        // rideStateFlow as it was.
        when (it) {
            is StartRideResponseSuccess -> {
                rideStateFlow.value = null
            }
        }
    }

    /**
     * The end of a ride is sent as a multipart form rather than as plain fields, because it can
     * carry parking photos.
     */
    suspend fun endRide(
        scooterId: Int,
        userLongitude: Double?,
        userLatitude: Double?,
        userLocationTimestamp: Int,
        parkProofFiles: List<File>,
    ) = Fetcher<EndRideResponse>(
        fetchSource = {
            api.endRide(
                MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("scooter_id", scooterId.toString()).apply {
                        // The coordinates are sent only when both are known, and the timestamp
                        // goes with them, so it is never sent alone. For example, if latitude is
                        // null, the form holds only scooter_id and the photos.
                        if (userLongitude != null && userLatitude != null) {
                            addFormDataPart("user_longitude", userLongitude.toString())
                            addFormDataPart("user_latitude", userLatitude.toString())
                            addFormDataPart("user_location_timestamp", userLocationTimestamp.toString())
                        }

                        // Each file becomes its own part under the repeated name park_proof_files,
                        // with the filename park_proof_file.jpg and the image/jpeg type. An empty
                        // list adds no photo parts.
                        parkProofFiles.forEach {
                            addFormDataPart(
                                "park_proof_files",
                                "park_proof_file.jpg",
                                it.asRequestBody("image/jpeg".toMediaTypeOrNull())
                            )
                        }
                    }.build()
            )
        },
        fallbackSource = { notifier.execute() },
        parser = { responseParser.adapter(EndRideResponseError::class.java).fromJson(it) as EndRideResponse },
        dispatcher = dispatcher,
    ).flow.first()

    /**
     * The third API argument is fixed at 0 here, while getVehicleStatusEndingRide passes 1 in the
     * same position.
     */
    suspend fun getVehicleStatus(
        scooterId: Int,
        userFleetId: String?,
        userLongitude: Double?,
        userLatitude: Double?,
        appLanguageCode: String?,
    ) = Fetcher(
        fetchSource = {
            api.getVehicleStatus(
                scooterId,
                userFleetId,
                0,
                userLongitude,
                userLatitude,
                appLanguageCode,
            )
        },
        fallbackSource = { notifier.execute() },
        dispatcher = dispatcher,
    ).flow.first().also {
        // The id is stored whenever a fleet id was passed, whatever the response says.
        if (userFleetId != null) {
            this.scooterId = scooterId
        }
    }

    suspend fun getVehicleStatusEndingRide(
        scooterId: Int,
        userLongitude: Double?,
        userLatitude: Double?,
    ) = Fetcher(
        fetchSource = { api.getVehicleStatusEndingRide(scooterId, 1, userLongitude, userLatitude) },
        fallbackSource = { notifier.execute() },
        dispatcher = dispatcher,
    ).flow.first()

    /**
     * Gives up the current reservation.
     */
    suspend fun cancelReservation() = Fetcher(
        fetchSource = { api.cancelReservation() },
        fallbackSource = { notifier.execute() },
        dispatcher = dispatcher,
    ).flow.first().also {
        // Only status 1 clears rideStateFlow. Any other status keeps the reservation, so
        // hasRemainingTime can still report true.
        if (it.status == 1) {
            rideStateFlow.value = null
        }
    }

    /** The reservation request of ReserveVehicleJob, which runs it in its own Fetcher. */
    suspend fun reserveVehicle(id: Int, longitude: Double?, latitude: Double?) = api.reserveVehicle(id, longitude, latitude)

    /** What ReserveVehicleJob's Fetcher runs when the reservation request fails: the same as every other call here. */
    suspend fun reserveVehicleFallback() = notifier.execute()

    /**
     * Error bodies are parsed with the EndRideResponseError adapter, so a failed location update
     * comes back in the same shape as a failed endRide.
     */
    suspend fun updateLocation(
        scooterId: Int,
        userLocationTimestamp: Int,
        userLongitude: Double?,
        userLatitude: Double?,
    ) = Fetcher<EndRideResponse>(
        fetchSource = {
            api.updateLocation(
                scooterId,
                userLongitude,
                userLatitude,
                userLocationTimestamp,
            )
        },
        fallbackSource = { notifier.execute() },
        parser = { responseParser.adapter(EndRideResponseError::class.java).fromJson(it) as EndRideResponse },
        dispatcher = dispatcher,
    ).flow.first()

    /**
     * Unlike the other calls, this one discards the response. It only suspends until the Fetcher
     * emits its first value.
     */
    suspend fun pauseRide(
        scooterId: Int?,
    ) {
        Fetcher(
            fetchSource = {
                api.pauseRide(scooterId)
            },
            fallbackSource = { notifier.execute() },
            dispatcher = dispatcher,
        ).flow.first()
    }

    /**
     * Error bodies are read as ContinueRideResponseError and cast to ContinueRideResponse.
     */
    suspend fun continueRide(
        scooterId: Int?
    ) = Fetcher(
        fetchSource = {
            api.continueRide(scooterId)
        },
        fallbackSource = { notifier.execute() },
        parser = { responseParser.adapter(ContinueRideResponseError::class.java).fromJson(it) as ContinueRideResponse },
        dispatcher = dispatcher,
    ).flow.first()

    /**
     * The API takes the rating before the ride id, which is the reverse of this method's parameter
     * order.
     */
    suspend fun rateRide(rideId: Int, rating: Int, comment: String) = Fetcher(
        fetchSource = { api.rateRide(rating, rideId, comment) },
        fallbackSource = { notifier.execute() },
        dispatcher = dispatcher,
    ).flow.first()

    /** The pricing of a vehicle (or of a vehicle model); the flow stays open for refreshes. */
    fun getCalvaRio(vehicleId: Int?, vehicleModelId: Int?) = Fetcher(
        fetchSource = CalvaRioFetch(this, vehicleId, vehicleModelId)::invoke,
        fallbackSource = CalvaRioRetry(this)::invoke,
        dispatcher = dispatcher,
    ).flow

    /**
     * Holds the inputs that vehiclesFetcher reads through its suspend lambda before each fetch.
     */
    data class VehicleFetcherArgs(
        val userLongitude: Double?,
        val userLatitude: Double?,
        val userLocationTimestamp: Int,
        val userFleetId: Int,
        val appLanguageCode: String
    )

    /**
     * With no reservation, the value falls back to -1, so the result is false. A remaining time of
     * exactly 0 ms is also false.
     */
    fun hasRemainingTime() = (rideStateFlow.value?.remainingMillis() ?: -1L) > 0L

    /** The sharing flow's state from the last vehicles answer (the rider's reservations). */
    val homeState = MutableStateFlow<HomeTabState?>(null)
    /**
     * A read-only view of homeState for collectors.
     */
    val homeStateFlow = homeState.asStateFlow()

    /** The vehicles of the rider's current rides, as the last rides answer gave them. */
    private var rideVehicles: List<Vehicle> = emptyList()

    /** The vehicles around the rider; the arguments are read again for every fetch. */
    fun vehiclesFetcher(args: suspend () -> VehicleFetcherArgs) = Fetcher(
        fetchSource = { VehiclesFetch(args, this)() },
        fallbackSource = { VehiclesRetry(this)() },
        dispatcher = dispatcher,
    )

    /**
     * Only a successful fetch replaces rideVehicles. When the retry source runs, isPaused keeps
     * answering from the last good rides list.
     */
    fun rideFetcher(scooterIds: List<Int>) = Fetcher(
        fetchSource = { RideFetch(this, scooterIds)().also { rideVehicles = it.vehicles } },
        fallbackSource = { RideFetchRetry(this)() },
        dispatcher = dispatcher,
    )

    /**
     * The fallback here is the ReservedVehicleFetch helper rather than notifier.execute().
     */
    fun reservedVehicleFetcher() = Fetcher(
        fetchSource = { api.fetchReservedVehicle() },
        fallbackSource = { ReservedVehicleFetch(this)() },
        dispatcher = dispatcher,
    )

    /**
     * The fleet id lambda is called anew on every fetch, so each refresh uses the current fleet.
     */
    fun parkingPlacesFetcher(fleetId: suspend () -> Int) = Fetcher(
        fetchSource = { api.fetchParkingPlaces(fleetId()) },
        fallbackSource = { notifier.execute() },
        dispatcher = dispatcher,
    )

    /** Whether a vehicle of the rider's current rides is paused. */
    fun isPaused() = rideVehicles.any { it.isPaused }

    /**
     * Suspends for the first answer about the rider's last ride and returns it.
     */
    suspend fun lastRide() = Fetcher(
        fetchSource = { api.fetchLastRide() },
        fallbackSource = { notifier.execute() },
        dispatcher = dispatcher,
    ).flow.first()
}
