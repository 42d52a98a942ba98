/*
 * Drives the sharing home map: a vehicles fetcher builds its request from the rider's location,
 * settings and fleet id, and its success handler spreads each response over the state flows,
 * including the ride and reserved-vehicle fetchers it swaps in. The vehicles flow merges the
 * vehicles, ride and reservation responses, and vehicle, station and zone lists are filtered by
 * combining that list with the chosen vehicle types, the ride ids and the reservation count. Zones
 * are also filtered by work hours, and a conflated channel schedules the next check. The screen
 * must call the observe functions with its own scope and collect observeFleetId. Camera
 * instructions reach it through centerEventFlow, first after the initial vehicles load.
 */
package tormevan.app.ui.screens.home.sharing

import android.app.PendingIntent
import android.location.Location
import android.os.SystemClock
import geo.containsLocation
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import core.ui.apierror.ApiErrorDialogRoute
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import analytics.Analytics
import fetch.Fetcher
import user.repository.UserRepositoryImpl as FilterRepository
import insufficientfunds.buildRoute
import home.HomeTabState
import java.time.Duration
import java.time.ZoneId
import kotlin.math.abs
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.launch
import logging.ErrorLogger as Logger
import app.navigation.Navigator
import app.gesture.observe
import app.ride.ObserveNavigationCoroutine
import app.ride.NavigationFlagCoroutine
import app.ride.NavigationResultObserver
import endride.EndRideResult
import app.ride.NavigationVehicleCoroutine
import app.ride.PaymentMethodCoroutine
import kotlinx.coroutines.CoroutineScope
import navresult.NavigationResult
import navresult.savedStateHandle
import tormevan.app.data.vehicle.SelectedPaymentMethod
import tormevan.app.data.vehicle.VehicleStatusResponse
import api.ApiClientHolder as ApiCaller
import api.ApiClientHolder as ErrorHandler
import app.network.CarSettings as ParkingRepository
import app.usecases.HandleVehicleStatusResponseUseCase
import app.usecases.PaymentMethodNavigator as ReservationStateHandler
import tormevan.app.data.map.ZoneEntity
import tormevan.app.data.vehicle.Addon
import tormevan.app.data.vehicle.HiddenVehicle
import tormevan.app.data.vehicle.ParkingPlacesResponse
import tormevan.app.data.vehicle.ReservedVehicleResponse
import app.ride.ReservedVehicleHandler
import app.ride.NavigationRideCoroutine
import navigation.NavigationResultKey
import navresult.observeNavigationResult
import tormevan.app.data.vehicle.RideResponse
import tormevan.app.data.vehicle.Station
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.data.vehicle.VehiclesResponse
import tormevan.app.location.RiderLocationObserver
import tormevan.app.ui.screens.insufficientfunds.InsufficientFundsArgs
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs
import base.ApiCache as SessionStore
import core.data.localization.LocalizationFlowProvider as MapRepository
import app.network.RideContext as SettingsRepository
import time.ClockUtil
import app.vehicle.model.VehicleRepository
import zones.StationRepository
import zones.ZoneItem
import app.zone.MapRepository as ZoneRepository

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class SharingHomeViewModel(
    val rideSessionRepository: SessionStore,
    val observer: RiderLocationObserver,
    @JvmField val vehicleRepository: VehicleRepository,
    private val settingsRepository: SettingsRepository,
    val navigator: Navigator,
    val apiCaller: ApiCaller,
    val mapRepository: MapRepository,
    private val filterRepository: FilterRepository,
    private val reservationStateHandler: ReservationStateHandler,
    private val zoneRepository: ZoneRepository,
    val errorHandler: ErrorHandler,
    private val parkingRepository: ParkingRepository,
    private val stationRepository: StationRepository,
    val handleVehicle: HandleVehicleStatusResponseUseCase,
) : ViewModel() {

    /**
     * Camera instructions for the map screen; centerUser chooses among CenterDefault, CenterNone
     * and LocationSettingsPendingIntentCenterUser.
     */
    sealed interface CenterEvent
    object CenterDefault : CenterEvent
    object CenterNone : CenterEvent
    data class CenterLocation(val location: Location) : CenterEvent
    data class LocationSettingsPendingIntentCenterUser(val pendingIntent: PendingIntent) : CenterEvent
    data class CenterLatLngBounds(val latLngBounds: LatLngBounds) : CenterEvent

    /**
     * The zone refresh started here; it is cancelled before a new one is launched, so the
     * refreshes launched here never overlap.
     */
    var zonesJob: Job? = null
    var pendingSelectionId: Int? = null
    var pendingReservationId: Int? = null
    /**
     * Written by the vehicles fetcher's argument builder on every request. It is copied to
     * lastVehiclesParams on success, and observeFleetId compares its fleet id with the profile's.
     */
    var vehiclesParams: VehicleRepository.VehicleFetcherArgs? = null
    var selectedVehicle: Vehicle? = null
    /**
     * Holds the fleet id the parking places were last asked for; lastParkingPlacesCount holds the
     * fleet id of the last request that succeeded.
     */
    var parkingPlacesCount: Int? = null
    var lastParkingPlacesCount: Int? = null

    /**
     * canStartRide and fleetMessage are overwritten from every vehicles response.
     */
    val canStartRide = MutableStateFlow(false)
    val fleetMessage = MutableStateFlow<String?>(null)

    /**
     * Stays null until all four sources have emitted. A user object whose userId is unchanged is
     * dropped, so only a new userId, a home state change or the two flags re-emit. The upstream is
     * kept for 5 s after the last subscriber leaves.
     */
    val vehiclesState = combine(
        filterRepository.userFlow.filterNotNull().distinctUntilChangedBy { it.userId },
        vehicleRepository.homeStateFlow,
        canStartRide,
        fleetMessage,
    ) { filters, homeState, canStart, message ->
        SharingHomeState(filters, homeState, canStart, message)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val isLoadingVehicles = MutableStateFlow(false)
    val serviceNotice = MutableStateFlow<String?>(null)
    val addons = MutableStateFlow<List<Addon>>(emptyList())
    val selectedFilter = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    /**
     * Ride ids from the last vehicles response; an empty list means the rider has no ride.
     */
    @JvmField
    val vehicleIds = MutableStateFlow<List<Int>>(emptyList())
    val hiddenVehicles = MutableStateFlow<List<HiddenVehicle>>(emptyList())
    /**
     * Read-only view of hiddenVehicles, which each vehicles response replaces.
     */
    val hiddenVehiclesState: StateFlow<List<HiddenVehicle>> = hiddenVehicles.asStateFlow()
    /**
     * Set from each ride response and reset to 1 when no ride is listed. Above 1, the vehicle,
     * station and zone filters narrow to the type of the ride's vehicle.
     */
    @JvmField
    val reservedCount = MutableStateFlow(1)
    val selectedVehicleTypes = MutableStateFlow<List<String>>(emptyList())
    val isMapLoading = MutableStateFlow(false)
    /**
     * Replaced by updateRideFetcher, or set to null when the response lists no ride ids; vehicles
     * follows only the newest fetcher's flow.
     */
    @JvmField
    val rideFetcher = MutableStateFlow<Fetcher<RideResponse>?>(null)
    val reservedVehicleFetcher = MutableStateFlow<Fetcher<ReservedVehicleResponse>?>(null)
    /**
     * Null until the first vehicles response succeeds, so the success handler uses it to detect
     * the first load. Each change also triggers a new zone filtering pass.
     */
    val lastVehiclesParams = MutableStateFlow<VehicleRepository.VehicleFetcherArgs?>(null)

    /**
     * Builds the request arguments for every fetch, suspends until settings and the profile are
     * available, and sets maxAgeMillis to 60,000 ms.
     */
    val vehiclesFetcher: Fetcher<VehiclesResponse> = vehicleRepository.vehiclesFetcher {
        var location = observer.locationFlow.value
        val settings = settingsRepository.getSettingsState().filterNotNull().first()
        // Because && binds tighter than ||, it waits when a location is required to end a ride but
        // none is known, or when location availability is not true.
        if (settings.locationRequiredToEndRide && location == null || observer.locationAvailableFlow.value != true) {
            // Give location services a short moment to turn on before asking for vehicles
            observer.locationAvailableFlow.filter { it == true }.timeout(2.seconds).catch { }.firstOrNull()
            // The wait ends when availability turns true or after two seconds; the timeout error
            // is swallowed by catch, so firstOrNull gives null. Either way the location is read
            // again, and it can still be null.
            location = observer.locationFlow.value
        }
        val session = rideSessionRepository.userProfile().first()
        val latLng: LatLng? = if (location != null) LatLng(location.latitude, location.longitude) else null
        val filterId = filterRepository.getUserFleetId()
        // location.time is in milliseconds and is sent as whole seconds, so 12,345 ms becomes 12.
        // Without a location, both coordinates are null and the time is 0.
        VehicleRepository.VehicleFetcherArgs(
            latLng?.longitude,
            latLng?.latitude,
            (if (location != null) location.time / 1000 else 0L).toInt(),
            filterId,
            session.language,
        ).also { vehiclesParams = it }
    }.also { fetcher ->
        fetcher.maxAgeMillis = 60000
        // Each failure is reported and a new attempt is scheduled after 5,000 ms.
        fetcher.onError = { error ->
            errorHandler.handle(error)
            fetcher.retryAfter(5000L)
        }
        // The steps run in order: isFirstLoad has to be read before lastVehiclesParams is
        // overwritten, or the first load would never be recognised and the camera would not
        // centre.
        fetcher.onSuccess = { response ->
            serviceNotice.value = response.serviceNotice
            canStartRide.value = response.canStartRide
            fleetMessage.value = response.fleetMessage
            val session = rideSessionRepository.userProfile().first()
            if (response.fleetId != session.userFleetId || zoneRepository.preferences.observe().first().version == null) {
                // When the response's fleet differs from the profile's, or no zones version is
                // stored, the version is reset to "0" and the zones are loaded again.
                zoneRepository.preferences.saveZonesVersion("0", "")
                // Cancelling before relaunching keeps at most one zone refresh from here running.
                zonesJob?.cancel()
                zonesJob = viewModelScope.launch { zoneRepository.refreshZones() }
            }
            val isFirstLoad = lastVehiclesParams.value == null
            lastVehiclesParams.value = vehiclesParams
            if (response.rideIds.isEmpty()) {
                // The server lists no ride, but the selected vehicle still shows one as active.
                // The card is closed and the last ride is requested.
                if (selectedVehicleFlow.value?.isActiveRide == true) {
                    selectedVehicleRideId.value = null
                    refreshAfterRideEnd()
                }
            }
            val reservations = response.reservationsCount
            vehicleRepository.homeState.value =
                HomeTabState.Sharing(reservations ?: 0, response.maxReservations, null)
            hiddenVehicles.value = response.hiddenVehicles
            val rideIds = response.rideIds
            vehicleIds.value = rideIds
            if (rideIds.isNotEmpty()) {
                // A new ride fetcher is built without a cached response, so ride data arrives only
                // from its own fetch.
                updateRideFetcher(rideIds, null)
            } else {
                // With a null fetcher, vehicles combines a null ride, so ride vehicles drop out of
                // the merged list.
                rideFetcher.value = null
                // Puts back the awaiting-confirm flag that a ride response may have forced to
                // true.
                restoreAwaitingConfirm()
                reservedCount.value = 1
            }
            if ((reservations ?: 0) > 0) {
                // A fresh reserved-vehicle fetcher is built on every response that counts at least
                // one reservation, and vehicles switches to its flow.
                val reservedFetcher = vehicleRepository.reservedVehicleFetcher()
                reservedFetcher.onError = { error -> errorHandler.handle(error) }
                // ReservedVehicleHandler is cast to the suspend callback type that onSuccess
                // takes.
                reservedFetcher.onSuccess = ReservedVehicleHandler(this@SharingHomeViewModel, null) as suspend (ReservedVehicleResponse) -> Unit
                reservedVehicleFetcher.value = reservedFetcher
            } else {
                // Without reservations, the reserved vehicle drops out of the merged list.
                reservedVehicleFetcher.value = null
            }
            if (!response.errorMessage.isNullOrEmpty()) {
                // A dialog route is sent for every response that carries a non-empty error
                // message, so repeated responses open it again.
                navigator.sendEvent(
                    ApiErrorDialogRoute.createRoute(
                        ApiErrorDialogArgs(title = response.errorTitle, message = response.errorMessage),
                    )
                )
            }
            stations.value = response.stations
            isMapLoading.value = response.mapLoading
            if (isFirstLoad) {
                // Launched only on the first successful load, so later refreshes do not move the
                // camera.
                viewModelScope.launch { centerUser() }
            }
        }
    }

    // Vehicles of the current rides and reservation come first, then the rest without duplicates
    val vehicles: StateFlow<List<Vehicle>?> = combine(
        vehiclesFetcher.flow,
        rideFetcher.flatMapLatest { it?.flow ?: flowOf(null) },
        reservedVehicleFetcher.flatMapLatest { it?.flow ?: flowOf(null) },
    ) { response, ride, reserved ->
        addons.value = (response.addons + (ride?.addons ?: emptyList()) + (reserved?.addons ?: emptyList()))
            .distinctBy { it.id }
        // Null ride or reservation flows come from flowOf(null), so combine emits without them.
        // Own vehicles go first and distinctBy keeps the first copy of each id. If id 7 is in both
        // the ride and the general list, the ride's copy is kept. Add-ons are merged by id the
        // same way.
        var ownVehicles: List<Vehicle> = ride?.vehicles ?: emptyList()
        val reservedVehicle = reserved?.vehicle
        if (reservedVehicle != null) {
            ownVehicles = ownVehicles + reservedVehicle
        }
        (ownVehicles + response.vehicles).distinctBy { it.id }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Distinct non-null types in order of first appearance. activeVehicleTypes reads its current
     * value, which is the last list seen, or empty before any.
     */
    val vehicleTypes: StateFlow<List<String>> = vehicles.filterNotNull()
        .map { list -> list.mapNotNull { it.type }.distinct() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Read by the vehicle filter, canCloseBottomSheet and updateRideFetcher; it changes what a
     * rider with several reservations sees and can close.
     */
    @JvmField
    val isAllowingAnyVehicle = MutableStateFlow(false)

    /**
     * Emits only once vehicles is non-null. It recomputes on any change to ride ids, chosen types,
     * reservation count or the allow-any flag.
     */
    val filteredVehicles: StateFlow<List<Vehicle>?> = combine(
        vehicles.filterNotNull(),
        vehicleIds,
        selectedVehicleTypes,
        reservedCount,
        isAllowingAnyVehicle,
    ) { list, ids, selectedTypes, count, allowAny ->
        val types = activeVehicleTypes(list, ids, selectedTypes, count)
        // With no active types, for instance before any vehicle type is known, nothing is filtered
        // out.
        if (types.isEmpty()) {
            list
        } else {
            // If the ride vehicle is a "bike" and the count is 2, allow-any off shows only ride
            // vehicles, while allow-any on shows bikes that are not on a ride.
            list.filter { vehicle ->
                if (count > 1) {
                    if (!allowAny) {
                        vehicle.isActiveRide
                    } else {
                        !(vehicle.isActiveRide || !types.contains(vehicle.type))
                    }
                } else {
                    // With a count of 1 or less, ride vehicles always show, plus any vehicle of an
                    // active type.
                    vehicle.isActiveRide || types.contains(vehicle.type)
                }
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Id of the vehicle whose bottom sheet is open; null means no sheet, which onBackPressed
     * checks first.
     */
    @JvmField
    val selectedVehicleRideId = MutableStateFlow<Int?>(null)

    /**
     * Null when no id is selected or when the id is not in the current merged list; it waits for
     * the first vehicles list.
     */
    @JvmField
    val selectedVehicleFlow: StateFlow<Vehicle?> = combine(
        vehicles.filterNotNull(),
        selectedVehicleRideId,
    ) { list, id -> list.firstOrNull { it.id == id } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Asks for the parking places of the profile's fleet and records that fleet id; on success it
     * is copied to lastParkingPlacesCount, which observeFleetId compares.
     */
    val parkingPlacesFetcher: Fetcher<ParkingPlacesResponse> = vehicleRepository.parkingPlacesFetcher {
        val filterId = filterRepository.getUserFleetId()
        parkingPlacesCount = filterId
        filterId
    }.also { fetcher ->
        fetcher.onSuccess = { lastParkingPlacesCount = parkingPlacesCount }
    }

    /**
     * Null until the first parking places response arrives.
     */
    val parkingPlaces = parkingPlacesFetcher.flow.map { response -> response.parkingPlaces }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Forced to true by the ride fetcher while a ride vehicle is active; savedAwaitingConfirm
     * holds the value it had before.
     */
    @JvmField
    val isAwaitingConfirm = MutableStateFlow(false)
    /**
     * Null means nothing is saved. While it is set, later ride responses do not overwrite it.
     */
    @JvmField
    val savedAwaitingConfirm = MutableStateFlow<Boolean?>(null)
    /**
     * Replaced from every vehicles response.
     */
    val stations = MutableStateFlow<List<Station>>(emptyList())
    val stationsState: StateFlow<List<Station>> = stations.asStateFlow()
    /**
     * When false, filteredStations is empty.
     */
    val isMapVisible = MutableStateFlow(true)

    /**
     * The vehicles, ride ids and count are paired into a Triple because combine takes at most five
     * typed flows.
     */
    val filteredStations: StateFlow<List<Station>> = combine(
        stationsState,
        selectedVehicleTypes,
        selectedVehicleFlow,
        isMapVisible,
        combine(vehicles, vehicleIds, reservedCount) { list, ids, count -> Triple(list, ids, count) },
    ) { stationList, selectedTypes, selected, visible, vehiclesState ->
        if (!visible) {
            emptyList()
        } else {
            // Uses the same type rule as the vehicle filter, so with several reservations only the
            // ride vehicle's type counts.
            val types = activeVehicleTypes(vehiclesState.first, vehiclesState.second, selectedTypes, vehiclesState.third)
            if (types.isEmpty()) {
                stationList
            } else {
                stationList.filter { station ->
                    if (selected?.stationId != null) {
                        station.id == selected.stationId
                    } else {
                        // Otherwise a station shows when it serves any active type.
                        val typeSet = types.toSet()
                        station.types.any { typeSet.contains(it) }
                    }
                }
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Elapsed realtime at which the zones have to be filtered again by their work hours
    private val zoneUpdateTimes = Channel<Long>(onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Zones are filtered again on two paths. The first runs when the zones, lastVehiclesParams or
     * the zones version change. The second is the timer: mapLatest cancels an older wait when a
     * newer time arrives, a past time delays zero, and Long.MAX_VALUE effectively never fires.
     */
    val filteredZones: StateFlow<List<ZoneItem>?> = combine(
        merge(
            combine(
                zoneRepository.zones().map { filterOpenZones(it) },
                lastVehiclesParams,
                zoneRepository.preferences.observe().map { it.version }.distinctUntilChanged(),
            ) { zones, _, _ -> zones },
            zoneUpdateTimes.receiveAsFlow()
                .mapLatest { updateAt -> delay(updateAt - SystemClock.elapsedRealtime()) }
                .map { filterOpenZones(zoneRepository.zones().first()) },
        ).buffer(),
        vehicleIds,
        combine(vehicles, hiddenVehiclesState) { list, hidden -> Pair(list, hidden) },
        selectedVehicleTypes,
        selectedVehicleFlow.map { it?.type }.distinctUntilChanged(),
    ) { zones, ids, vehiclesAndHidden, selectedTypes, selectedType ->
        val vehicleList = vehiclesAndHidden.first
        val hidden = vehiclesAndHidden.second
        // With ride ids, only the ride vehicle's type counts, or "" if that vehicle is not in the
        // list; then only zones listing "" match.
        val types = if (ids.isNotEmpty()) {
            listOf(vehicleList?.firstOrNull { ids.contains(it.id) }?.type ?: "")
        } else {
            // Passing -1 skips activeVehicleTypes' ride branch, so the chosen or available types
            // apply.
            activeVehicleTypes(vehicleList, ids, selectedTypes, -1)
        }
        val visibleZones = if (types.isNotEmpty()) {
            // A zone stays when any of its vehicle types is active.
            zones.filter { zone ->
                var matches = false
                for (type in zone.vehicleTypes) {
                    if (types.contains(type)) {
                        matches = true
                    }
                }
                matches
            }
        } else {
            zones
        }
        // Before vehicles load, every zone is enabled.
        visibleZones.map { zone ->
            val enabled = if (vehicleList != null) {
                // With a selected vehicle, only the limit for its type decides; a zone without
                // such a limit stays enabled.
                if (selectedType != null) {
                    val limit = zone.parkingLimits?.firstOrNull { it.vehicleType == selectedType }
                    if (limit != null) {
                        !isParkingLimitReached(zone.area.toLatLngs(), selectedType, vehicleList, ids, hidden, limit.spots)
                    } else {
                        true
                    }
                } else {
                    // The flag is set once any limit in the list is reached, and stays set.
                    // An empty or null list leaves the zone enabled.
                    var limitReached = false
                    // If spots are 3 and 2 vehicles plus 1 hidden vehicle of that type are inside
                    // the area, 3 ≥ 3 and the zone is disabled.
                    zone.parkingLimits?.forEach { limit ->
                        limitReached = limitReached || isParkingLimitReached(
                            zone.area.toLatLngs(), limit.vehicleType, vehicleList, ids, hidden, limit.spots
                        )
                    }
                    !limitReached
                }
            } else {
                true
            }
            ZoneItem(zone, enabled)
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Buffered, so events sent before the screen collects wait for it; receiveAsFlow gives each
     * event to one collector only.
     */
    val centerEvents = Channel<CenterEvent>(Channel.BUFFERED)
    val centerEventFlow = centerEvents.receiveAsFlow()

    val isRideLocked = MutableStateFlow(false)

    /** The payment method a vehicle status last named, handed on to start ride. */
    val selectedPaymentMethod = MutableStateFlow<SelectedPaymentMethod?>(null)

    /** The add-ons the rider switched on, each as (add-on id, vehicle model id). */
    val selectedZoneIds = MutableStateFlow<Set<Pair<Int, Int>>>(emptySet())
    /**
     * Read-only view of isRideLocked.
     */
    val isRideLockedFlow: StateFlow<Boolean> = isRideLocked.asStateFlow()

    init {
        // Logged once per view model instance.
        Analytics.getInstance().log("share")
    }

    // Keeps the zones that are open now and schedules the next check at the closest work hours change
    private suspend fun filterOpenZones(zones: List<ZoneEntity>): List<ZoneEntity> {
        // Int.MAX_VALUE means no change was found; it is turned into Long.MAX_VALUE when sent.
        var secondsToUpdate = Int.MAX_VALUE
        // Zones without work hours always stay and do not affect the timer.
        val openZones = zones.filter { zone ->
            if (zone.workHours.isEmpty()) {
                return@filter true
            }
            val zoneId = ZoneId.of(zone.timezone)
            val now = ClockUtil.utcNow(rideSessionRepository.userProfile().first())
            // The next clock transition of the zone's timezone also counts as a change, since it
            // shifts local seconds into the week.
            val transition = zoneId.rules.nextTransition(now)
            if (transition != null) {
                // abs keeps the distance positive whichever way Duration.between is ordered.
                val seconds = abs(Duration.between(transition.instant, now.atZone(zoneId)).seconds)
                if (seconds < secondsToUpdate) {
                    secondsToUpdate = seconds.toInt()
                }
            }
            val secondOfWeek = ZoneEntity.secondsIntoWeek(zone.timezone, now)
            // 604800 is the number of seconds in a week (7 × 24 × 3600).
            val untilWeekEnd = 604800 - secondOfWeek
            var isOpen = false
            for (range in zone.workHours) {
                val start = range[0]
                val end = range[1]
                // Each range is [start, end), in seconds into the local week; overlapping ranges
                // still give open.
                if (secondOfWeek in start until end) {
                    isOpen = true
                }
                // At second 100,000, [90,000, 120,000] gives 20,000 until it closes, and [3,600,
                // 7,200] gives 3,600 + 504,800 = 508,400, which is its start next week.
                val untilChange = when {
                    start > secondOfWeek -> start - secondOfWeek
                    end > secondOfWeek -> end - secondOfWeek
                    else -> start + untilWeekEnd
                }
                if (untilChange < secondsToUpdate) {
                    secondsToUpdate = untilChange
                }
            }
            isOpen
        }
        Logger.log("Next zone update after $secondsToUpdate seconds")
        // The channel keeps only the newest value and send does not suspend. For 20,000 s, the
        // time sent is elapsedRealtime plus 20,000,000 ms.
        zoneUpdateTimes.send(
            if (secondsToUpdate == Int.MAX_VALUE) Long.MAX_VALUE
            else SystemClock.elapsedRealtime() + secondsToUpdate * 1000
        )
        return openZones
    }

    /**
     * Picks the types the map currently shows. It returns an empty list when no vehicle type is
     * known, and callers then skip type filtering.
     */
    private fun activeVehicleTypes(
        vehicles: List<Vehicle>?,
        vehicleIds: List<Int>,
        selectedTypes: List<String>,
        reservedCount: Int,
    ): List<String> {
        // With a ride and more than one reservation, only the ride vehicle's type applies, or ""
        // if that vehicle is missing.
        if (vehicleIds.isNotEmpty() && reservedCount > 1) {
            return listOf(vehicles?.firstOrNull { vehicleIds.contains(it.id) }?.type ?: "")
        }
        // If the available types are bike and scooter, choosing scooter and car gives [scooter],
        // and choosing only car finds no match and keeps both.
        var types = vehicleTypes.value
        if (types.isNotEmpty() && selectedTypes.isNotEmpty()) {
            val selected = selectedTypes.filter { types.contains(it) }
            if (selected.isNotEmpty() || selectedTypes.isEmpty()) {
                types = selected
            }
        }
        return types
    }

    private fun isParkingLimitReached(
        area: ArrayList<LatLng>,
        vehicleType: String,
        vehicles: List<Vehicle>,
        vehicleIds: List<Int>,
        hidden: List<HiddenVehicle>,
        limit: Int,
    ): Boolean {
        // The rider's own ride vehicles are left out of the count.
        val parked = vehicles.filter { !vehicleIds.contains(it.id) }
            .count { it.type == vehicleType && containsLocation(area, LatLng(it.coordinates.latitude, it.coordinates.longitude)) }
        // Hidden vehicles of that type inside the area count too.
        val parkedHidden = hidden.count { it.type == vehicleType && containsLocation(area, LatLng(it.coordinates.latitude, it.coordinates.longitude)) }
        // The limit is reached when the count equals or exceeds spots; a limit of 0 is always
        // reached.
        return parked + parkedHidden >= limit
    }

    /**
     * Undoes what updateRideFetcher did when a ride became active. It does nothing when nothing is
     * saved, restores only if the flag is still true, and clears the saved value so the next ride
     * can save again.
     */
    fun restoreAwaitingConfirm() {
        val saved = savedAwaitingConfirm.value ?: return
        if (isAwaitingConfirm.value) {
            isAwaitingConfirm.value = saved
        }
        savedAwaitingConfirm.value = null
    }

    /**
     * Requests the last ride in viewModelScope; the success result is discarded.
     */
    fun refreshAfterRideEnd() {
        apiCaller.launchRequest(
            viewModelScope,
            request = { vehicleRepository.lastRide() },
            onSuccess = { },
            onError = { true },
        )
    }

    /**
     * A pending location settings intent comes first, then a known location; otherwise CenterNone
     * is sent.
     */
    suspend fun centerUser() {
        // A pending request that is not a PendingIntent is treated as none.
        val pendingIntent = observer.pendingRequest.value as? PendingIntent
        if (pendingIntent != null) {
            centerEvents.send(LocationSettingsPendingIntentCenterUser(pendingIntent))
            return
        }
        if (observer.locationFlow.value != null) {
            centerEvents.send(CenterDefault)
            return
        }
        centerEvents.send(CenterNone)
    }

    /**
     * Called when user taps back while a bottom sheet is open.
     * Returns true if any open bottom sheet was closed,
     * or false if there were no open bottom sheets.
     *
     * Note that calling this function has side-effects.
     * E.g. if it returns true, then at least one open bottom sheet was closed.
     */
    fun onBackPressed(): Boolean {
        if (selectedVehicleRideId.value == null) {
            return false
        }
        // keepOpen is true here, so with several reservations and allow-any off the sheet stays
        // open.
        if (canCloseBottomSheet(true)) {
            selectedVehicleRideId.value = null
            return true
        }
        return false
    }

    /**
     * Builds a new ride fetcher for the given ride ids on every call; it takes effect only when
     * assigned to rideFetcher at the end.
     */
    fun updateRideFetcher(vehicleIds: List<Int>, response: RideResponse?) {
        val fetcher = vehicleRepository.rideFetcher(vehicleIds)
        fetcher.onError = { error -> errorHandler.handle(error) }
        // Only the first response with an active ride vehicle saves the previous flag and forces
        // awaiting-confirm on.
        fetcher.onSuccess = { ride ->
            if (ride.vehicles.any { it.isActiveRide }) {
                if (savedAwaitingConfirm.value == null) {
                    savedAwaitingConfirm.value = isAwaitingConfirm.value
                    isAwaitingConfirm.value = true
                }
            }
            reservedCount.value = ride.reservedCount
            val rideVehicles = ride.vehicles
            if (rideVehicles.isNotEmpty() && !isAllowingAnyVehicle.value) {
                // A ride vehicle is auto-selected unless allow-any is on or there are no ride
                // vehicles.
                val selectedId = selectedVehicleRideId.value
                // && binds tighter than ||, so it selects when nothing is selected, or when the
                // selection is not a ride id and the ride is not paused.
                if (selectedId == null || !vehicleIds.contains(selectedId) && !vehicleRepository.isPaused()) {
                    selectedVehicleRideId.value = rideVehicles.first().id
                }
            }
            val route = navigator.navController.currentBackStackEntryFlow.first().destination.route
            if (!listOf(
                    "endRideRoute/{argumentPlaceholder}",
                    "cydeZoRoute/{argumentPlaceholder}",
                    "walletRoute/{argumentPlaceholder}",
                    "paymentMethodRoute/{argumentPlaceholder}",
                ).contains(route) && ride.insufficientFunds
            ) {
                // Opened only when the ride reports insufficient funds and the current destination
                // is none of the four listed routes, so it does not cover those screens.
                navigator.sendEvent(
                    buildRoute(
                        InsufficientFundsArgs(false, "SHARING", ride.requiredAmount)
                    )
                )
            }
        }
        if (response != null) {
            // The given response is stored as the fetcher's cached state, stamped with the current
            // elapsed realtime.
            fetcher.state.value = Fetcher.Cache(SystemClock.elapsedRealtime(), response)
        }
        // Assigned last, once both callbacks are set; vehicles then switches to this fetcher's
        // flow.
        rideFetcher.value = fetcher
    }

    /**
     * Hands each vehicle code the scan or code input screen sends back to home on to
     * [ObserveNavigationCoroutine], in [scope].
     */
    @Suppress("UNCHECKED_CAST")
    fun observeNavigationResult(scope: CoroutineScope): Job = navigator.savedStateHandle("homeRoute").observe(
        NavigationResult.ScanCodeNavigationResult, scope, ObserveNavigationCoroutine(this, scope, null) as suspend (Any?) -> Unit,
    )

    /**
     * Hands the ride the start ride screen sends back to home on to [NavigationRideCoroutine], in
     * [scope].
     */
    @Suppress("UNCHECKED_CAST")
    fun observeStartRideResult(scope: CoroutineScope): Job = observeNavigationResult(
        navigator.savedStateHandle("homeRoute"), NavigationResultKey.StartRideNavigationResultSuccess, scope,
        NavigationRideCoroutine(this, null) as suspend (Any?) -> Unit,
    )

    /**
     * Hands the paused state the vehicle card sends back to home (VehiclePauseStateResult) on to
     * [app.ride.NavigationResultCollector], which sets it on the ride's vehicle, in [scope].
     */
    fun observePauseStateResult(scope: CoroutineScope): Job = navigator.savedStateHandle("homeRoute").observe(
        NavigationResult.VehiclePauseStateUpdatedResult, scope, { app.ride.NavigationResultCollector(it as app.home.VehiclePauseStateResult, this).collect() },
    )

    /**
     * Hands the other results home gets on to the first commit's steps, in [scope]: the payment
     * method chosen on its screen (PaymentMethodCoroutine; the next scanned code starts with it),
     * ending the ride from insufficient funds (NavigationVehicleCoroutine, which hands the ride to
     * the vehicle card), a cancelled reservation (NavigationFlagCoroutine) and a ride ended on the
     * end ride or CydeZo screen (NavigationResultObserver: home drops that ride at once and fetches
     * its vehicles again).
     */
    @Suppress("UNCHECKED_CAST")
    fun observeHomeResults(scope: CoroutineScope) {
        // All four results are read from the home route's saved state handle.
        val home = navigator.savedStateHandle("homeRoute")
        observeNavigationResult(home, NavigationResultKey.SelectedPaymentMethodResult, scope, PaymentMethodCoroutine(this, null) as suspend (Any?) -> Unit)
        home.observe(NavigationResult.InsufficientFundsEndRideNavigationResult, scope, NavigationVehicleCoroutine(this, null) as suspend (Any?) -> Unit)
        home.observe(NavigationResult.ReservationCanceledResult, scope, NavigationFlagCoroutine(this, null) as suspend (Any?) -> Unit)
        observeNavigationResult<EndRideResult>(home, NavigationResultKey.EndRideNavigationResult, scope) { NavigationResultObserver(this)(it) }
    }

    /**
     * The fleet the rider picks (the profile's fleet id), as the first commit's FleetIdCollector
     * takes it: once it is not the fleet the vehicles were asked for, they are asked for again (the
     * old fleet's reservation leaves) and the zones load anew; parking places asked for another
     * fleet are dropped, so they are asked for again. Other profile changes pass by.
     */
    suspend fun observeFleetId() = rideSessionRepository.observeUserProfile().map { it.userFleetId }.distinctUntilChanged().collect { fleetId ->
        val params = vehiclesParams
        // Fleet ids are compared with the last vehicles request; before any request nothing is
        // reset.
        if (params != null && fleetId != params.userFleetId) {
            vehiclesFetcher.markStale()
            isLoadingVehicles.value = false
            vehicleRepository.rideStateFlow.value = null
            zoneRepository.preferences.saveZonesVersion("0", "")
            zonesJob?.cancel()
            zonesJob = viewModelScope.launch { zoneRepository.refreshZones() }
        }
        val count = parkingPlacesCount
        // The parking places are dropped when the new fleet differs from the one last asked for
        // and no request has succeeded or the last success was for another fleet. Asked 5,
        // succeeded 5, new 8: they are dropped.
        if (count != null && (lastParkingPlacesCount == null || fleetId != lastParkingPlacesCount) && fleetId != count) {
            lastParkingPlacesCount = null
            // Replaced by an empty response stamped at time 0.
            parkingPlacesFetcher.state.value = Fetcher.Cache(0L, ParkingPlacesResponse())
        }
    }

    /**
     * The status of the vehicle with the scanned or typed [code], in the rider's fleet and language.
     * The rider API takes the vehicle's number: a code that is none (letters typed on the code
     * sheet) asks for number 0, which no vehicle has, and the API's answer says so.
     */
    suspend fun getVehicleStatus(code: String, location: Location?): VehicleStatusResponse = vehicleRepository.getVehicleStatus(
        code.toIntOrNull() ?: 0,
        filterRepository.getUserFleetId().toString(),
        location?.longitude,
        location?.latitude,
        rideSessionRepository.userProfile().first().language,
    )

    /**
     * The map filter's option toggle: [type] leaves the chosen vehicle types when it [wasSelected],
     * else joins them.
     */
    fun toggleVehicleType(type: String, wasSelected: Boolean) {
        // Removing drops one occurrence and adding appends, so wasSelected has to match the
        // current list or a type can be listed twice.
        selectedVehicleTypes.value = if (wasSelected) selectedVehicleTypes.value - type else selectedVehicleTypes.value + type
    }

    /** The map filter's clear: every vehicle type shows again. */
    fun clearVehicleTypes() {
        selectedVehicleTypes.value = emptyList()
    }

    /**
     * The scan button: opens the code scanner, whose code (or the one typed on its code sheet)
     * comes back to home (observeNavigationResult) and starts the ride at once (isFromScanButton).
     */
    fun onScanClick() = navigator.sendEvent(
        tormevan.app.ui.screens.codescan.scanCodeRoute(tormevan.app.ui.screens.codescan.ScanCodeArgs(isFromScanButton = true)))

    /**
     * Decides whether the open vehicle sheet may close.
     */
    fun canCloseBottomSheet(keepOpen: Boolean): Boolean {
        if (reservedCount.value > 1) {
            // With several reservations, allow-any blocks closing only while paused; otherwise
            // keepOpen decides.
            if (if (isAllowingAnyVehicle.value) vehicleRepository.isPaused() else keepOpen) {
                return false
            }
        } else if (selectedVehicleFlow.value?.isActiveRide == true || vehicleRepository.isPaused()) {
            // With one reservation, the sheet stays open while the selected vehicle is on an
            // active ride or the ride is paused.
            return false
        }
        return true
    }
}
