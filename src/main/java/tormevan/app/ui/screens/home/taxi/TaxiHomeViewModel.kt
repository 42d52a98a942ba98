/*
 * Runs the taxi home screen. It polls the rider's ride through a replaceable Fetcher kept in
 * stateFlow, and each ride result updates the banner, the taxi search, the rating screen and which
 * ride is polled. homeUiState merges that ride with the loading flag and the three controllers' UI
 * states. While homeUiState is collected, onStart also listens for navigation results on the home
 * route and for language changes. getStatus checks whether a ride can be ordered before
 * where-to-go opens, and fitCamera turns the current UI state into camera moves sent through a
 * conflated channel.
 */
package tormevan.app.ui.screens.home.taxi

import android.app.PendingIntent
import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.navOptions
import api.ApiClientHolder
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.onesignal.OneSignal
import com.squareup.moshi.Moshi
import errordialog.apiErrorDialog
import fetch.Fetcher
import geo.toLatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.home.CameraUpdate
import app.home.ReservationStatus
import app.navigation.NavigationAction
import app.navigation.Navigator
import navobserve.observeResult
import navresult.NavigationResult
import ratenav.rateRideNavOptions
import ratenav.rateRideNavigation
import tormevan.app.data.taxi.RideStatus
import tormevan.app.data.taxi.TaxiGetStatusResponseError
import tormevan.app.data.taxi.TaxiGetStatusResponseSuccess
import tormevan.app.data.taxi.TaxiOperationalZone
import tormevan.app.data.taxi.TaxiRideResponseError
import tormevan.app.data.taxi.TaxiRideResponseSuccess
import tormevan.app.location.RiderLocationObserver
import tormevan.app.ui.screens.rateride.RateRideArgs
import tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoArgs
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs
import routes.locationAccessNavigation
import app.network.LocalizationFetcher
import app.network.RideContext
import app.taxi.RideResult
import app.taxi.TaxiRepository
import app.ui.taxi.TaxiHomeSelectedPlaceCoroutine
import taxicalendar.ScheduledDateTime
import urlutil.encodeUrl
import user.repository.UserRepositoryImpl
import wheretogonav.taxiWhereToGoNavOptions

/**
 * Constructor-injected collaborators. statusLauncher is the map place chooser, rideStore holds the
 * route being priced, and rideNotifier runs the taxi search countdown.
 */
class TaxiHomeViewModel(
    val repository: LocalizationFetcher,
    val userProvider: UserRepositoryImpl,
    val locationObserver: RiderLocationObserver,
    val navigator: Navigator,
    val taxiApi: TaxiRepository,
    val locationStateHolder: ApiClientHolder,
    val statusLauncher: ChoosePlaceOnMapController,
    val rideStore: RequestTaxiRide,
    val rideNotifier: LookingForTaxiController,
    val riderSettingsFlow: RideContext
) : ViewModel()
{

    /**
     * Ride id the current fetcher was created for (null for the rider's current ride). It is
     * compared with each result's ride id so that polling the same ride does not keep replacing
     * the fetcher.
     */
    var lastRideRequestId: Int? = null

    /**
     * Language code in effect when the last successful ride fetch started. The language watcher
     * compares it with the profile's code to decide whether to refetch.
     */
    var lastRequestKey: String? = null

    /**
     * Decoded route of the current ride. While it is null, createRideFetcher asks getRide to
     * include the route, so it is normally fetched only until one arrives. It is cleared whenever
     * a fetcher without a ride id is created.
     */
    var routePoints: List<LatLng>? = null

    /**
     * Latest status request. getStatus cancels it before starting a new one, so only the newest
     * check can navigate or show errors.
     */
    var statusJob: Job? = null

    /**
     * Holds the fetcher that is currently polled. Assigning a new one makes flatMapLatest in
     * homeUiState drop the old fetcher's flow and collect the new one. Fetchers are always built
     * through createRideFetcher so that lastRideRequestId and routePoints stay in step.
     */
    val stateFlow =

        MutableStateFlow(

            createRideFetcher(null)

        )

    /**
     * Ride id string from the last successful ride response; it stays null until one arrives.
     */
    val rideIdState =
        MutableStateFlow<String?>(null)

    val routeIdState = rideIdState.asStateFlow()

    /**
     * True only while a where-to-go status check is running; it is shown through
     * TaxiHomeUiState.Idle.
     */
    val statusLoadingFlag =
        MutableStateFlow(false)

    /**
     * Banner over the home screen, rewritten on every successful ride result. NotOperating wins
     * over a night-mode message, and the banner is null when neither applies.
     */
    val _bannerState = MutableStateFlow<ReservationStatus?>(null)

    val bannerState: StateFlow<ReservationStatus?> = _bannerState.asStateFlow()

    /**
     * Operational zones, an empty list until the first non-null response. The upstream stays
     * active for 5 s after the last collector leaves.
     */
    val zonesState: StateFlow<List<TaxiOperationalZone>> =
        taxiApi.getZones()
            .flow
            .filterNotNull()
            .map { it.zones }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                emptyList()
            )

    /**
     * Ride results are handled for their side effects in onEach, then merged with the other
     * states. Both the side effects and the onStart observers run only while something collects
     * this flow.
     */
    val homeUiState: StateFlow<TaxiHomeUiState> =
        combine(
            stateFlow.flatMapLatest { fetcher ->
                fetcher.flow
                    .filterNotNull()
                    .onEach { result ->

                        if (result is TaxiRideResponseSuccess) {

                            // Any success result resets the banner, including one without a ride.
                            _bannerState
                                .value =
                                if (result.notOperating) {
                                    ReservationStatus.NotOperating
                                } else {
                                    result.nightModeMessage?.let {
                                        ReservationStatus.NightMode(
                                            it
                                        )
                                    }
                                }

                            // Time left until the server's next poll, measured from when the
                            // response was received. Example: with nextPollSeconds 10 and a
                            // response received 3000 ms ago, 10 * 1000 - 3000 = 7000 ms. A
                            // response received 12000 ms ago gives -2000, which is raised to 0, so
                            // the poll happens at once.
                            val delay =
                                result.nextPollSeconds
                                    ?.let {
                                        (it * 1000 -
                                                (SystemClock.elapsedRealtime() -
                                                        result.receivedAt))
                                            .coerceAtLeast(0L)
                                    }

                            // Schedules the next poll of the ride
                            if (delay != null) {
                                // Sends an absolute elapsedRealtime timestamp, not the delay
                                // itself.
                                fetcher.nextRefreshAt.trySend(
                                    SystemClock.elapsedRealtime() + delay
                                )
                            }

                            val ride = result.ride

                            // A ride exists, so the scheduled-rides and calendar screens are
                            // popped, each including itself (inclusive = true).
                            if (ride != null) {

                                navigator.sendEvent(
                                    NavigationAction.PopBackStackUpToAction(
                                        "taxiElriRelRoute",
                                        true
                                    )
                                )

                                navigator.sendEvent(
                                    NavigationAction.PopBackStackUpToAction(
                                        "taxiCalendarRoute/{argumentPlaceholder}",
                                        true
                                    )
                                )

                                // While a taxi is searched for, the countdown gets its total and
                                // elapsed seconds, the stop coordinates and the cached route
                                // (empty if not yet loaded).
                                if (ride.status == RideStatus.RideRequested) {

                                    rideNotifier.startSearch(
                                        ride.searchSeconds,
                                        ride.secondsPassed,
                                        ride.places.map {
                                            it.coordinates.toLatLng()
                                        },
                                        routePoints ?: emptyList()
                                    )

                                } else {

                                    // Any other status ends the search countdown.
                                    rideNotifier.stopSearch()

                                    if (ride.status == RideStatus.RideStarted) {
                                        // The ride being priced is no longer needed once the ride
                                        // has started or ended.
                                        rideStore.reset()
                                    } else if (ride.status == RideStatus.RideEnded) {
                                        rideStore.reset()
                                        // An ended ride opens the rating screen with its payment
                                        // data and type "TAXI". The poller is then replaced by one
                                        // without an id, so the ended ride is not polled again.
                                        navigator.sendEvent(
                                            rateRideNavigation(
                                                RateRideArgs(
                                                    ride.totalPaid,
                                                    ride.paymentInfo,
                                                    ride.id,
                                                    "TAXI"
                                                ),
                                                navOptions(rateRideNavOptions)
                                            )
                                        )
                                        stateFlow.value =
                                            createRideFetcher(null)
                                    }

                                }

                                val status = ride.status

                                // For the four ongoing statuses the poller switches to this ride's
                                // id. createRideFetcher records that id in lastRideRequestId, so
                                // later results for the same ride do not recreate the fetcher.
                                if (
                                    status == RideStatus.RideRequested ||
                                    status == RideStatus.RideAccepted ||
                                    status == RideStatus.DriverArrived ||
                                    status == RideStatus.RideStarted
                                ) {

                                    if (lastRideRequestId != ride.id) {
                                        stateFlow.value =
                                            createRideFetcher(
                                                ride.id
                                            )
                                    }

                                }

                            }

                        } else if (
                            result is TaxiRideResponseError &&
                            rideNotifier.searchTime.value != null
                        ) {

                            // An error result while a search is running stops the search and goes
                            // back to polling without a ride id.
                            rideNotifier.stopSearch()

                            stateFlow.value =
                                createRideFetcher(null)

                        }

                    }
            },
            statusLoadingFlag,
            statusLauncher.uiState,
            rideStore.uiState,
            rideNotifier.uiState
        ) { rideResult, isLoading, choosingOnMap, selected, loaded ->

            if (
                rideResult !is TaxiRideResponseError &&
                rideResult is TaxiRideResponseSuccess
            ) {
                // Only a success whose ride status has ordinal 3, 5 or 6 becomes the Active state.
                // In these statuses the ride must carry a driver, or the !! throws. Missing route
                // points become an empty list, and a missing nextStopIndex becomes 1.
                val ride = rideResult.ride
                val status = ride?.status

                if (
                    ride != null &&
                    status != null &&
                    (status.ordinal == 3 || status.ordinal == 5 || status.ordinal == 6)
                ) {

                    return@combine TaxiHomeUiState.Active(
                        ride.id,
                        status,
                        ride.vehicle,
                        ride.driver!!,
                        ride.places,
                        routePoints
                            ?: emptyList(),
                        ride.nextStopIndex
                            ?: 1
                    )

                }

            }

            // If no ride is active, the first non-null state wins: the search state, then the ride
            // store's state, then the map chooser's state, and finally Idle with the loading flag.
            loaded
                ?: selected
                ?: choosingOnMap
                ?: TaxiHomeUiState.Idle(
                    isLoading
                )

        }
            .onStart {

                // Takes the collector's context, whose Job is the parent, so these observers are
                // cancelled when collection stops (5 s after the last subscriber). They start
                // again with the next collection.
                CoroutineScope(currentCoroutineContext()).launch {

                    val scope = this

                    // All of the results below are read from the saved state of "homeRoute".
                    val savedStateHandle =
                        navigator.getSavedStateHandle("homeRoute")

                    // The cancel ride screen hands back HomeRouteArgument (CancelRideResultNavigation).
                    observeResult(savedStateHandle, NavigationResult.TaxiRideCanceledResult, scope) { _: cancelride.HomeRouteArgument ->
                        stateFlow.value.refresh()
                    }

                    // The taxi calendar hands back the chosen date and time (ScheduledDateTime); a
                    // String under the same key is a home action.
                    observeResult(savedStateHandle, NavigationResult.TaxiCalendarResult, scope) { action: Any ->
                        if (action is ScheduledDateTime) (TaxiHomeSelectedPlaceCoroutine(this@TaxiHomeViewModel, scope, null) as suspend (Any?) -> Unit)(action)
                        else if (action is String)
                        // A String result is passed on as the status request id, for example
                        // "WHERE_TO_BUTTON_CLICKED".
                        getStatus(action, scope)
                    }

                    // The scheduled rides hand back their info (TaxiElriRelResult), kept for the chip.
                    observeResult(savedStateHandle, NavigationResult.TaxiElriRelResult, scope) { result: app.elrirel.TaxiElriRelResult ->
                        (app.ui.taxi.TaxiHomeLocationCoroutine(null, this@TaxiHomeViewModel) as suspend (Any?) -> Unit)(result)
                    }

                    // A cancelled scheduled ride's result is handed to
                    // ObserveNavigationResultHandler together with this view model and the
                    // observer scope.
                    observeResult(savedStateHandle, NavigationResult.TaxiCancelScheduledRideResult, scope) { result: app.ui.taxicancel.TaxiCancelScheduledRideResult ->
                        (ObserveNavigationResultHandler(this@TaxiHomeViewModel, scope, null) as suspend (Any?) -> Unit)(result)
                    }

                    // Where to go hands over its stops and the one to choose on the map
                    // (TaxiWhereToGoChooseOnMapResult): home then shows the map chooser.
                    observeResult(savedStateHandle, NavigationResult.TaxiChooseOnMapResult, scope) { result: app.taxi.ui.TaxiWhereToGoChooseOnMapResult ->
                        statusLauncher.selectedPlace.value = taxiroute.RouteWaypoints(result.waypoints, result.waypointIndex)
                    }

                    // Reloads the ride when the user's language changes
                    launch {
                        // distinctUntilChangedBy ignores profile updates that keep the same
                        // language. A refresh happens only after a successful fetch has recorded a
                        // key that differs. Example: the ride was fetched under "en" and the user
                        // switches to "de", so the ride is refreshed. The next success records
                        // "de".
                        userProvider.userFlow.filterNotNull()
                            .distinctUntilChangedBy { it.languageCode }
                            .collect { profile ->
                                val key = lastRequestKey
                                if (key != null && key != profile.languageCode) {
                                    stateFlow.value.refresh()
                                }
                            }
                    }

                }

            }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                TaxiHomeUiState.Loading
            )

    /**
     * Conflated, so if the map has not consumed an update yet, only the newest one is kept.
     */
    val cameraChannel = Channel<CameraUpdate>(Channel.CONFLATED)

    val cameraUpdates = cameraChannel.receiveAsFlow()

    /**
     * Buffered, so a location-settings request is queued until the UI collects it rather than
     * being replaced.
     */
    val locationSettingsChannel = Channel<LocationSettingsResult>(Channel.BUFFERED)

    val locationSettingsEvents = locationSettingsChannel.receiveAsFlow()

    init {

        // Clears the OneSignal "ride" tag on the current user each time this view model is
        // created.
        OneSignal.User.removeTag(
            "ride"
        )

    }

    /**
     * Events the UI must handle by starting an activity, here a location-settings resolution.
     */
    sealed class LocationSettingsResult {

        data class LocationSettingsPendingIntentCenterUser(val pendingIntent: PendingIntent) :
            LocationSettingsResult()

    }

    /**
     * With a known location, or with nothing to resolve, the camera is fitted right away with
     * animation. Otherwise the pending resolution intent is sent to the UI. send suspends only
     * while the buffer is full.
     */
    suspend fun requestLocationSettings() {

        if (locationObserver.locationFlow.value != null) {

            fitCamera(
                isCameraRequest = true,
                writeAction = false,
                actionAnimate = true
            )

            return

        }

        // The pending request is cast to a nullable PendingIntent, so a missing request leads to
        // the fallback below.
        val pendingIntent =
            locationObserver.pendingRequest.value as PendingIntent?

        if (pendingIntent == null) {

            fitCamera(
                isCameraRequest = true,
                writeAction = false,
                actionAnimate = true
            )

            return

        }

        locationSettingsChannel.send(
            LocationSettingsResult.LocationSettingsPendingIntentCenterUser(
                pendingIntent
            )
        )

    }

    /** The scheduled-rides chip over the taxi home ([routeIdState]'s info) opens the rider's scheduled rides. */
    fun onElriRelClick() {
        // launchSingleTop keeps repeated taps from stacking several copies of the scheduled-rides
        // screen.
        navigator.sendEvent(NavigationAction.NavigateToAction("taxiElriRelRoute", navOptions { launchSingleTop = true }, null))
    }

    /**
     * The schedule entry of the route's classes opens the taxi calendar with the dates and times
     * they offer, the date and time chosen so far selected; its choice comes back as
     * TaxiCalendarResult.
     */
    fun onCalendarClick() {
        // Nothing opens until the classes response carries scheduled data.
        val scheduled = rideStore.taxiClassesResponse.value?.scheduledData ?: return
        val chosen = rideStore.scheduledDateTime.value
        // The available dates and times, plus any date and time already chosen (nulls when none),
        // are serialized into the calendar route's argument.
        val json = Moshi.Builder().build()
            .adapter(tormevan.app.ui.screens.taxicalendar.TaxiCalendarArgs::class.java)
            .toJson(tormevan.app.ui.screens.taxicalendar.TaxiCalendarArgs(scheduled.dates, scheduled.times, chosen?.date?.value, chosen?.time?.time))
        // "%" is replaced before "+" so that the "%2B" added afterwards is not escaped again by
        // this step. The result then goes through encodeUrl.
        val route = "taxiCalendarRoute/{argumentPlaceholder}".replace(
            "{argumentPlaceholder}",
            encodeUrl(json.replace("%", "%25").replace("+", "%2B"))
        )
        navigator.sendEvent(NavigationAction.NavigateToAction(route, navOptions { launchSingleTop = true }, null))
    }

    /**
     * Runs when the taxi home is created: home's slide flag goes back to off
     * (TaxiHomeOnCreatedCoroutine), so its transitions are the vertical ones again.
     */
    fun onCreated() {
        // The block is a coroutine object cast to the launch block type, and it receives this view
        // model.
        viewModelScope.launch(block = app.ui.taxi.TaxiHomeOnCreatedCoroutine(null, this) as suspend CoroutineScope.() -> Unit)
    }

    /** The map's camera came to rest on [target] while a stop's place is chosen on it: the place there is looked up. */
    fun choosePlaceOnMapReverseGeocode(target: LatLng) = statusLauncher.reverseGeocode(target, viewModelScope)

    /** The choose-place sheet's confirm: the picked place prices the route. */
    fun onConfirmChooseOnMap() = statusLauncher.confirm(viewModelScope)

    /**
     * Opens where-to-go with a fresh state each time.
     */
    fun navigateToWhereToGo() {

        // Clears a leftover choose-on-map result so the home observer does not reopen the map
        // chooser from a stale value.
        navigator.getSavedStateHandle("homeRoute")
            .set<Any>("TaxiChooseOnMapResult", null)

        // Drops any saved back stack of the where-to-go route, so it does not restore earlier
        // stops.
        navigator.navController.clearBackStack(
            "taxiWhereToGoRoute/{argumentPlaceholder}"
        )

        // Unknown rider settings give a stop limit of 0.
        val args = TaxiWhereToGoArgs(
            riderSettingsFlow
                .getSettingsState()
                .value
                ?.maxTaxiStops ?: 0
        )

        val navOptions = navOptions(taxiWhereToGoNavOptions)

        val json = Moshi.Builder().build()
            .adapter(TaxiWhereToGoArgs::class.java)
            .toJson(args)

        val route = "taxiWhereToGoRoute/{argumentPlaceholder}".replace(
            "{argumentPlaceholder}",
            encodeUrl(json.replace("%", "%25").replace("+", "%2B"))
        )

        navigator.sendEvent(
            NavigationAction.NavigateToAction(route, navOptions, null)
        )

    }

    /**
     * With isCameraRequest, the camera frames whatever the current state shows and falls back to
     * the user's location; writeAction is then ignored. Without it, writeAction alone opens the
     * location-access screen.
     */
    fun fitCamera(
        isCameraRequest: Boolean,
        writeAction: Boolean,
        actionAnimate: Boolean
    ) {

        if (isCameraRequest) {

            when (val state = homeUiState.value) {

                is TaxiHomeUiState.Ready -> {

                    // hasPoints starts as true and turns false once any point is included. Bounds
                    // are built only in that case, because LatLngBounds.Builder.build throws when
                    // no point was included.
                    val boundsBuilder = LatLngBounds.Builder()

                    var hasPoints = true

                    rideStore.places.value?.forEach {

                        boundsBuilder.include(it.coordinates)

                        hasPoints = false

                    }

                    // Route points arrive as pairs read as latitude, longitude. A present response
                    // clears the flag even when its route is empty.
                    rideStore.taxiClassesResponse.value?.let { response ->

                        response.routePoints.forEach {

                            boundsBuilder.include(
                                LatLng(
                                    it[0].toDouble(),
                                    it[1].toDouble()
                                )
                            )

                        }

                        hasPoints = false
                    }

                    (rideStore.locationObserver.locationFlow.value)?.let {

                        boundsBuilder.include(
                            it.toLatLng()
                        )

                        hasPoints = false
                    }

                    // With nothing included, the code falls through to centering on the user's
                    // location.
                    if (!hasPoints) {

                        val bounds =
                            boundsBuilder.build()

                        cameraChannel.trySend(
                            CameraUpdate.AnimateCameraToBounds(
                                bounds
                            )
                        )

                        return

                    }

                }

                is TaxiHomeUiState.LookingForTaxi -> {

                    // Frames the search route and the user's location, if known. With neither, it
                    // falls through to the location fallback.
                    val boundsBuilder =
                        LatLngBounds.Builder()

                    var included = false

                    state.routePoints.orEmpty().forEach {

                        boundsBuilder.include(it)

                        included = true

                    }

                    (locationObserver.locationFlow.value)?.let {

                        boundsBuilder.include(
                            it.toLatLng()
                        )

                        included = true

                    }

                    if (included) {

                        val bounds =
                            boundsBuilder.build()

                        cameraChannel.trySend(
                            CameraUpdate.AnimateCameraToBounds(
                                bounds
                            )
                        )

                        return
                    }
                }

                is TaxiHomeUiState.Active -> {

                    // The driver's location is always included, so build always has at least one
                    // point here.
                    val boundsBuilder =
                        LatLngBounds.Builder()

                    boundsBuilder.include(
                        state.driver.location.toLatLng()
                    )

                    val status =
                        state.status

                    val ordinal =
                        status.ordinal

                    val driver =
                        state.places

                    // For ordinals 3 and 5 the view covers the driver, the first stop and the
                    // user's location, if known.
                    if (ordinal == 3 || ordinal == 5) {

                        boundsBuilder.include(
                            driver.first().coordinates.toLatLng()
                        )

                        (locationObserver.locationFlow.value)?.let {

                            boundsBuilder.include(
                                it.toLatLng()
                            )

                        }

                    } else if (ordinal == 6) {

                        // Only the stops that are still ahead
                        driver.drop(state.nextStopIndex - 1).forEach {

                            boundsBuilder.include(
                                it.coordinates.toLatLng()
                            )

                        }

                    }

                    // The route polyline is added only while the ride is accepted or started.
                    if (
                        status == RideStatus.RideAccepted ||
                        status == RideStatus.RideStarted
                    ) {

                        state.routePoints.forEach {

                            boundsBuilder.include(it)

                        }

                    }

                    val bounds =
                        boundsBuilder.build()

                    cameraChannel.trySend(
                        CameraUpdate.AnimateCameraToBounds(
                            bounds
                        )
                    )

                    return

                }

                else -> {
                }
            }

            (locationObserver.locationFlow.value
                    )?.let {
                // Centers on the user's location if known, moving or animating as actionAnimate
                // asks. If the location is unknown, nothing is sent.
                cameraChannel.trySend(
                    if (actionAnimate) {

                        CameraUpdate.AnimateCameraToLocation(
                            it
                        )

                    } else {

                        CameraUpdate.MoveCameraToLocation(
                            it
                        )
                    }
                )
            }

            return

        }

        if (writeAction) {

            navigator.sendEvent(
                locationAccessNavigation()
            )

        }
    }

    /**
     * Builds a ride poller and resets the view model's bookkeeping. Passing null polls the rider's
     * current ride and forgets the cached route. The second getRide argument asks for the route
     * only while none is cached.
     */
    fun createRideFetcher(
        rideId: Int?
    ): Fetcher<RideResult> {

        lastRideRequestId = rideId

        if (rideId == null)
            routePoints = null

        var pickupAddress: String? = null

        return taxiApi.getRide(
            rideId,
            routePoints == null
        ).apply {

            // Sets a 60-second maximum data age on the Fetcher.
            maxAgeMillis = 60_000

            // pickupAddress holds the language code captured just before each fetch. On success it
            // is saved into lastRequestKey, so the language watcher knows which language the data
            // was loaded in.
            beforeFetch = {

                pickupAddress =
                    userProvider.userFlow
                        .value
                        ?.languageCode

            }

            onSuccess = { result ->

                if (result is TaxiRideResponseError) {

                    val message = result.message

                    if (message != null) {

                        // An error is shown only when it carries a message. The title can still be
                        // null.
                        navigator
                            .sendEvent(
                                apiErrorDialog(
                                    ApiErrorDialogArgs(
                                        message = message,
                                        title = result.messageTitle,
                                        emoji = "\u26a0\ufe0f"
                                    )
                                )
                            )

                    }

                } else if (result is TaxiRideResponseSuccess) {

                    lastRequestKey =
                        pickupAddress

                    rideIdState
                        .value =
                        result.rideId

                    // The route is decoded only when the ride carries one, so a response without a
                    // route keeps the cached points.
                    result.ride?.route?.let {
                        routePoints =
                            it.map { coords ->
                                LatLng(
                                    coords[0].toDouble(),
                                    coords[1].toDouble()
                                )
                            }
                    }

                }

            }

        }

    }

    /**
     * Checks ride availability at the user's location. "WHERE_TO_BUTTON_CLICKED" marks the
     * where-to button, which shows loading and may open where-to-go.
     */
    fun getStatus(rideId: String, scope: CoroutineScope) {
        val location =
            locationObserver.locationFlow.value

        val ride0 =
            rideId == "WHERE_TO_BUTTON_CLICKED"

        // Without a location no request is made. The button still opens where-to-go, and any other
        // id does nothing.
        if (location == null) {

            if (ride0) {
                navigateToWhereToGo()
            }

            return

        }

        statusJob?.cancel()

        // launchRequest is given a start step, the request, a result handler and onFinish, which
        // clears the loading flag.
        statusJob = locationStateHolder.launchRequest(
            scope,
            {

                if (ride0) {
                    statusLoadingFlag
                        .value =
                        true
                }

            },
            {

                // Longitude is passed before latitude. Only the first value emitted by the flow is
                // used.
                taxiApi.getStatus(
                    rideId,
                    location.longitude,
                    location.latitude
                ).flow.first()

            },
            { result ->

                if (result is TaxiGetStatusResponseSuccess) {

                    // An active ride makes the current poller refetch, whichever id started the
                    // check. Otherwise only the button opens where-to-go, and only if ordering is
                    // available.
                    if (result.activeRide) {

                        stateFlow.value.refresh()

                    } else if (
                        ride0 &&
                        result.isAvailable
                    ) {
                        navigateToWhereToGo()
                    }

                } else if (result is TaxiGetStatusResponseError) {

                    // Status errors are always shown, in a dismissible dialog.
                    navigator.sendEvent(
                        apiErrorDialog(
                            ApiErrorDialogArgs(
                                message = result.message,
                                title = result.messageTitle,
                                emoji = "\u26a0\ufe0f",
                                dismissible = true
                            )
                        )
                    )

                }

            },
            onFinish = {
                statusLoadingFlag.value = false
            }
        )
    }

}
