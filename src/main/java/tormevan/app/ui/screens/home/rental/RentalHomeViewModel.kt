/*
 * Drives the rental home screen. It holds the search inputs (pick-up and return zones, dates,
 * picked car model, addons, payment method) and the current rental in mutable state flows, then
 * folds them with the cached current-ride response into one UI state: a search form (Main) or a
 * vehicle card. While that state is collected, results from other screens (calendar, location
 * list, car list, addon info, payment method, end ride) are observed and written back into those
 * flows. Rider actions launch requests through jobLauncher.launchRequest, whose onStart, onSuccess
 * and onFinish callbacks set loading flags and send navigation events through the navigator.
 * Camera moves go out over a conflated channel, and an ENDED rental or an end-ride result resets
 * everything back to the search with fresh default dates.
 */
package tormevan.app.ui.screens.home.rental

import app.rental.BookVehicleResultHandler
import app.rental.BookVehicleRequestCall
import app.rental.EndRideResponseCoroutine
import app.rental.LockVehicleAction
import app.rental.OpenMapIntentLambda
import app.rental.EndRentalClickAction
import app.rental.ShowCarsClickAction
import app.rental.StartRentalClickAction
import app.rental.AvailableCarsCoroutine
import app.rental.ClearDialogFlagLambda
import app.rental.EndRentalClickCoroutine
import app.rental.ModelDetailsCoroutine
import app.rental.ResetSelectedIndexAction
import app.rental.StartRentalErrorCoroutine
import app.rental.ZonesFetchCoroutine
import app.ui.composables.addonInfoRoute
import app.calvario.ui.buildCalvaRioRoute
import tormevan.app.ui.screens.calvario.CalvaRioArgs
import tormevan.app.ui.screens.addoninfo.AddonInfoArgs
import app.rental.LockVehicleCoroutine
import app.rental.LockVehicleResultHandler
import app.rental.UnlockVehicleAction
import app.rental.UnlockVehicleCall
import app.rental.UnlockVehicleResultHandler
import app.vehicle.model.ContinueRideResponse
import app.rental.LanguageChangeCollector
import android.net.Uri as RouteEncoder
import androidx.navigation.navOptions
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import base.ApiCache as Clock
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.onesignal.OneSignal
import com.squareup.moshi.Moshi
import common.ButtonState
import dagger.hilt.android.lifecycle.HiltViewModel
import fetch.Fetcher
import geo.toLatLng
import geo.toLocation
import app.home.CameraUpdate as MapEvent
import app.calendar.picker.CalendarResult
import app.rental2.RentSelectLocationResult
import rent.CurrentRideCall
import tormevan.app.ui.screens.rentalcalendar.CalendarDialogArgs
import tormevan.app.ui.screens.rentalselectlocation.Location
import tormevan.app.ui.screens.rentalselectlocation.RentSelectLocationArgs
import rent.ZonesCall
import rent.ZonesFallback
import tormevan.app.data.rent.RentZonesResponse
import kotlinx.coroutines.delay
import rent.CurrentRideFallback
import tormevan.app.data.rent.ModelDetailsResponse
import tormevan.app.ui.screens.home.rental.RentalSheetState as RentalHomeUiState
import navresult.savedStateHandle
import time.ClockUtil
import app.startride.createRoute as createStartRideRoute
import core.network.errors.ApiException
import core.ui.apierror.ApiErrorDialogRoute
import idverificationrequired.IdVerificationRequiredRoute
import rent.AvailableCarsCall
import rent.AvailableCarsFallback
import rent.BookVehicleCall
import rent.BookVehicleErrorMapper
import rent.BookVehicleFallback
import rent.BookVehicleResult
import tormevan.app.data.rent.AvailableCarsResponse
import tormevan.app.data.rent.BookVehicleResponseError
import tormevan.app.data.rent.BookVehicleResponseSuccess
import tormevan.app.data.vehicle.VehicleStatusEndingRideResponse
import tormevan.app.data.vehicle.VehicleStatusResponse
import tormevan.app.ui.screens.endride.EndRideArgs
import tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredArgs
import tormevan.app.ui.screens.rentalcarlist.CarListArgs
import tormevan.app.ui.screens.startride.StartRideArgs
import tormevan.app.ui.screens.wallet.WalletArgs
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs
import homemap.RentRestriction
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import core.data.localization.Localization
import com.google.android.gms.maps.model.Polygon as MapOverlay
import app.navigation.NavigationAction
import app.navigation.Navigator
import navresult.collectNavigationResult
import navresult.observeNavigationResult
import api.ApiClientHolder
import app.usecases.PaymentMethodNavigator
import user.repository.UserRepositoryImpl
import rent.RentRepository
import app.rental.RentalDates
import app.rental.RentalZones
import app.rental.ZonesDelayCoroutine
import app.rental.ZonesResponseCoroutine
import navigation.NavigationResultKey
import app.network.CarSettings
import tormevan.app.data.map.ZoneEntity
import tormevan.app.data.rent.CurrentRideResponse
import tormevan.app.data.rent.RentVehicleModel
import tormevan.app.data.rent.RentZone
import tormevan.app.data.rent.Rental
import tormevan.app.data.vehicle.Addon
import tormevan.app.data.vehicle.SelectedPaymentMethod
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.location.RiderLocationObserver
import tormevan.app.ui.screens.zoneinfo.ZoneInfoArgs
import core.data.localization.LocalizationFlowProvider
import app.network.RideContext
import app.vehicle.model.VehicleRepository
import zone.ParkingZone as MapZone

/**
 * Hilt injects the constructor arguments. accountRepository has no val, so it is only usable while
 * properties initialise, where userCanRentState reads its userFlow.
 */
@HiltViewModel
class RentalHomeViewModel @Inject constructor(internal val rentalRepository: RentRepository, internal val timeProvider: Clock, private val locationObserver: RiderLocationObserver, internal val userProvider: VehicleRepository, private val settingsRepository: RideContext, val navigator: Navigator, internal val vehicleRepository: PaymentMethodNavigator, private val jobLauncher: ApiClientHolder, private val localizationProvider: LocalizationFlowProvider, accountRepository: UserRepositoryImpl, private val userRepository: UserRepositoryImpl, private val featureFlags: CarSettings) : ViewModel() {
    /**
     * The zones request started by searchRentalDates; it is cancelled before each new search, so
     * only the newest date's search can deliver.
     */
    private var dateSearchJob: Job? = null
    /**
     * Set to the car-list navigation action just before that action is sent; this class only
     * writes it.
     */
    var pendingNavigation: NavigationAction? = null
    /**
     * The model-details request from fetchAvailableVehicles; cancelling it before a new one keeps
     * a slower, older response from overwriting rentVehicleModelState.
     */
    private var vehicleAvailabilityJob: Job? = null
    /**
     * An Int, not a Boolean: onBookClick sets it to 1, and the value is passed unchanged through
     * VehicleCardData into the card state.
     */
    val vehicleCardButtonLoading = MutableStateFlow(0)
    /**
     * Mutable and public; written from the current-ride response, from onStartRentalStatus and by
     * resetRental (to null).
     */
    val _selectedVehicleFlow: MutableStateFlow<Vehicle?> = MutableStateFlow(null)
    val selectedVehicleFlow: StateFlow<Vehicle?> = _selectedVehicleFlow.asStateFlow()
    /**
     * Runs in rentalRepository.scope rather than viewModelScope, with maxAgeMillis set to 60000 ms
     * (one minute). resetRental overwrites its state directly and a started ride calls markStale
     * on it.
     */
    internal val currentRideState = Fetcher<CurrentRideResponse>(CurrentRideCall(rentalRepository), rentalRepository.scope, fallbackSource = CurrentRideFallback(rentalRepository)).apply { maxAgeMillis = 60000 }
    /**
     * The picked car model. It is set from the car-list result, from a model-details response or
     * from the current rental. Without a rental, null keeps homeUiState on the Main search form.
     */
    val rentVehicleModelState = MutableStateFlow<RentVehicleModel?>(null)
    var searchDate: String = ""
    val mapOverlays = ArrayList<MapOverlay>()
    /**
     * Every zone, unfiltered; rent zones are the RentZone instances picked out with
     * filterIsInstance.
     */
    internal val zonesState = MutableStateFlow<List<MapZone>>(emptyList())

    // Zones matching the selected vehicle's type, or the vehicle model's type; otherwise only rent zones
    val zones: StateFlow<List<MapZone>> = combine(zonesState, selectedVehicleFlow, rentVehicleModelState) { zones, selectedVehicle, vehicleModel ->
        if (selectedVehicle?.type != null) {
            // The selected vehicle's type wins even when a model is also set, so during a rental
            // the map shows the rented car's zone types.
            zones.filter { zone -> zone.vehicleTypes.contains(selectedVehicle.type) }
        } else if (vehicleModel?.type != null) {
            zones.filter { zone -> zone.vehicleTypes.contains(vehicleModel.type) }
        } else {
            // With no type known, any zone that is not a RentZone is hidden.
            zones.filterIsInstance<RentZone>()
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * The chosen start and end zone ids. It is null until a location is picked, and either id
     * stays null while only one side has been chosen.
     */
    internal val rentalZoneState = MutableStateFlow<RentalZones?>(null)
    /**
     * An empty startDate counts as no date chosen: Main's button stays Disabled and
     * updateRentalDateIfNecessary fills in a default.
     */
    val rentalDatesState = MutableStateFlow(RentalDates())
    /**
     * Turns Main's enabled button into Loading; it has no effect while the button is Disabled.
     */
    val vehicleAvailabilityLoadingState = MutableStateFlow(false)
    /**
     * Non-null means a booking exists; homeUiState then builds the card from the rental's own
     * zones and dates, not the search inputs.
     */
    internal val currentRentalState = MutableStateFlow<Rental?>(null)
    val addonsState = MutableStateFlow<List<Addon>>(emptyList())
    val selectedPaymentMethodState = MutableStateFlow<SelectedPaymentMethod?>(null)
    /**
     * Ids of the addons switched on. They are seeded from the rented vehicle's addonIds and
     * toggled by the addon-info result.
     */
    internal val allowedAddonIdsState = MutableStateFlow<Set<Int>>(emptySet())

    /**
     * Four sources are combined. The current-ride flow's value is discarded (the _ parameter) and
     * is used only for its side effects on the other flows. combine emits only after every source
     * has emitted once, so the state stays Loading until the current ride arrives.
     */
    val homeUiState: StateFlow<RentalHomeUiState> = combine(
        currentRideState.flow.onEach { response ->
            if (_selectedVehicleFlow.value == null) {
                // The camera moves only while no vehicle is selected, so later refreshes don't
                // pull the map back once a car is chosen.
                focusOnVehicle(response.vehicle)
            }
            // Rental data is copied when the response carries a rental, or when one was known
            // before. In the second case a vanished rental clears the card. With neither, the
            // search inputs (model, addons) are left untouched.
            if (currentRentalState.value != null || response.rental != null) {
                currentRentalState.value = response.rental
                rentVehicleModelState.value = response.rental?.vehicleModel
                _selectedVehicleFlow.value = response.vehicle
                addonsState.value = response.addons
                // Reseeded from the vehicle just stored; a null vehicle or null addonIds gives an
                // empty set.
                allowedAddonIdsState.value = _selectedVehicleFlow.value?.addonIds?.toSet() ?: emptySet()
            }
            // An ended rental is first copied in, then resetRental clears all of it and writes an
            // empty response into the cache.
            if (response.rental?.status == "ENDED") {
                resetRental()
            }
        },
        combine(zonesState.map { zones -> zones.filterIsInstance<RentZone>() }, rentalZoneState, rentalDatesState, localizationProvider.localizationFlow(), vehicleAvailabilityLoadingState) { rentZones, rentalZones, rentalDates, localization, availableCarsButtonLoading ->
            MainData(rentZones, rentalZones, rentalDates, localization, availableCarsButtonLoading)
        },
        combine(rentVehicleModelState, currentRentalState, combine(addonsState, allowedAddonIdsState) { addons, selectedIds ->
            addons.map { addon -> RentalHomeUiState.Addon(addon.id, addon.name, addon.price, selectedIds.contains(addon.id)) }
        }, vehicleCardButtonLoading, _selectedVehicleFlow) { vehicleModel, rental, addons, buttonLoading, vehicle ->
            VehicleCardData(vehicleModel, rental, addons, buttonLoading, vehicle)
        },
        selectedPaymentMethodState
    ) { _, mainData, cardData, paymentMethod ->
        val rental = cardData.rental
        // No rental: build the search form, or a BOOK card once a model is picked.
        if (rental == null) {
            val rentalZones = mainData.rentalZones
            // Zone names come from the rent zone whose id matches. An unset id or an id missing
            // from the list gives an empty name.
            val startZone = mainData.rentZones.firstOrNull { zone -> zone.id == rentalZones?.startZoneId }
            val startZoneName = startZone?.badge?.title ?: ""
            val endZone = mainData.rentZones.firstOrNull { zone -> zone.id == rentalZones?.endZoneId }
            val endZoneName = endZone?.badge?.title ?: ""
            val rentalDates = mainData.rentalDates
            // Dates are formatted with the rider's localization; see RentalDates.formatDateTime.
            val startDate = RentalDates.formatDateTime(rentalDates.startDate, mainData.localization)
            val endDate = RentalDates.formatDateTime(rentalDates.endDate, mainData.localization)
            val vehicleModel = cardData.rentalVehicleModel
            // A picked model without a booking shows the card in the "BOOK" status. cardName is
            // null when no payment method is selected.
            if (vehicleModel != null) {
                // Extras are joined with a bullet, e.g. ["Automatic", "5 seats"] gives "Automatic
                // • 5 seats".
                return@combine RentalHomeUiState.VehicleCard("BOOK", startZoneName, endZoneName, startDate, endDate, vehicleModel.imageUrl, vehicleModel.name, vehicleModel.extras.joinToString(" \u2022 "), vehicleModel.price, vehicleModel.pricing, paymentMethod?.cardName, cardData.addons, cardData.vehicleCardButtonLoading)
            }
            // Enabled only with a formatted start date and both zone ids, e.g. start zone 4 with
            // end zone null gives Disabled. Loading replaces Enabled while availability is
            // loading.
            val buttonState = if (startDate.isNotEmpty() && rentalZones != null && rentalZones.startZoneId != null && rentalZones.endZoneId != null) {
                if (mainData.availableCarsButtonLoading) ButtonState.Loading else ButtonState.Enabled
            } else {
                ButtonState.Disabled
            }
            // The timezone text comes from the start zone; with no start zone it is empty.
            return@combine RentalHomeUiState.Main(startZoneName, endZoneName, startDate, endDate, buttonState, startZone?.timezoneInfo ?: "")
        }
        // Booked mode: the dates come from the rental itself, and the card's status is the
        // rental's status.
        val startDate = RentalDates.formatDateTime(rental.startDate, mainData.localization)
        val endDate = RentalDates.formatDateTime(rental.endDate, mainData.localization)
        val vehicleModel = rental.vehicleModel
        val vehicle = cardData.vehicle
        // Without a vehicle, vehicleNr is null and both locked and allowLock are false.
        RentalHomeUiState.VehicleCard(rental.status, rental.startZoneName ?: "", rental.endZoneName ?: "", startDate, endDate, vehicleModel.imageUrl, vehicleModel.name, vehicleModel.extras.joinToString(" \u2022 "), pricing = vehicleModel.pricing, addons = cardData.addons, vehicleCardButtonLoading = cardData.vehicleCardButtonLoading, vehicleNr = vehicle?.nr, locked = vehicle?.isPaused ?: false, allowLock = vehicle?.allowPause ?: false)
    }.onStart {
        // The observers run in a child of the collecting coroutine, so they stop with the upstream
        // collection. Under WhileSubscribed(5000) that happens five seconds after the last
        // subscriber leaves, and they are registered again on the next start.
        CoroutineScope(currentCoroutineContext()).launch {
            // Picked dates replace rentalDatesState and so re-render Main; availability is not
            // fetched again here.
            observeNavigationResult(navigator.savedStateHandle("homeRoute"), NavigationResultKey.RentalCalendarResult, this) { dates: CalendarResult ->
                rentalDatesState.value = RentalDates(dates.startDate, dates.endDate)
            }
            val endRideHandle = navigator.savedStateHandle("homeRoute")
            // Launched as its own child so it runs alongside the other observers; any end-ride
            // result resets the rental.
            launch {
                collectNavigationResult(NavigationResultKey.EndRideNavigationResult, endRideHandle, { _: Any? -> resetRental() }, false)
            }
            // After a ride starts, the cached current ride is marked stale.
            observeNavigationResult(navigator.savedStateHandle("homeRoute"), NavigationResultKey.StartRideNavigationResultSuccess, this) { _: Any? ->
                currentRideState.markStale()
            }
            observeNavigationResult(navigator.savedStateHandle("homeRoute"), NavigationResultKey.AddonInfoNavigationCheckChangeResult, this) { addonId: Int ->
                val selectedIds = allowedAddonIdsState.value
                // A toggle: addonId 7 with {3, 7} gives {3}, and with {3} gives {3, 7}. Model
                // details are then requested again in this child's scope.
                allowedAddonIdsState.value = if (addonId in selectedIds) selectedIds - addonId else selectedIds + addonId
                fetchAvailableVehicles(this@launch)
            }
            // A picked model also switches the screen from Main to the BOOK card.
            observeNavigationResult(navigator.savedStateHandle("homeRoute"), NavigationResultKey.CarListNavigationResult, this) { details: ModelDetailsResponse ->
                rentVehicleModelState.value = details.rentVehicleModel
                addonsState.value = details.addons
                selectedPaymentMethodState.value = details.selectedPaymentMethod
            }
            val locationHandle = navigator.savedStateHandle("homeRoute")
            observeNavigationResult(locationHandle, NavigationResultKey.RentSelectLocationNavigationResult, this) { location: RentSelectLocationResult ->
                val zones = rentalZoneState.value
                // Only the side just picked changes. With (4, 9), a return pick of 12 gives (4,
                // 12). With no zones yet, a pick-up of 5 gives (5, null).
                rentalZoneState.value = if (location.pickupLocation) RentalZones(location.zoneId, zones?.endZoneId) else RentalZones(zones?.startZoneId, location.zoneId)
            }
            val resultHandle = navigator.savedStateHandle("homeRoute")
            // A refusal does nothing; a grant centres on the rider, or on all zones when no
            // location is known yet.
            observeNavigationResult(resultHandle, NavigationResultKey.LocationRationaleNavigationResult, this) { granted: Boolean ->
                if (granted) centerOnUserLocation()
            }
            observeNavigationResult(resultHandle, NavigationResultKey.SelectedPaymentMethodResult, this) { method: SelectedPaymentMethod ->
                selectedPaymentMethodState.value = method
            }
            // The zones are fetched for the rider's language, and again when it changes; then the
            // current rental, or the picked model's availability, is refreshed too.
            launch { LanguageChangeCollector(this@RentalHomeViewModel)(this) }
            // Runs on each start of collection, so a default date left in the past is moved
            // forward.
            launch { updateRentalDateIfNecessary() }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), RentalHomeUiState.Loading)

    /**
     * CONFLATED keeps only the newest undelivered event. If focusOnVehicle and then showAllZones
     * both send before the map collects, only the bounds of all zones arrive. trySend never
     * suspends here.
     */
    private val mapEvents = Channel<MapEvent>(Channel.CONFLATED)
    /**
     * receiveAsFlow hands each event to a single collector, not to every one.
     */
    val mapEventFlow: Flow<MapEvent> = mapEvents.receiveAsFlow()
    /**
     * Recomputed only when isVerified changes. Before a user is loaded the value is null, the same
     * as for a verified user.
     */
    val userCanRentState: StateFlow<RentRestriction?> = accountRepository.userFlow.filterNotNull().distinctUntilChangedBy { user -> user.isVerified }.map { user ->
        // The user model carries no ban flag or verification status/message: only the
        // verification is checked.
        if (!user.isVerified) {
            RentRestriction.Unverified(0, null)
        } else {
            null
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    init {
        // Runs each time this view model is created.
        OneSignal.User.removeTag("rent")
    }

    /**
     * Does nothing unless both zones, a non-empty start date and a model id are set. On success
     * only the model and addons are replaced; the payment method is kept.
     */
    internal fun fetchAvailableVehicles(scope: CoroutineScope) {
        val rentalZones = rentalZoneState.value
        val rentalDates = rentalDatesState.value
        val modelId = rentVehicleModelState.value?.id
        if (rentalZones != null && rentalZones.startZoneId != null && rentalZones.endZoneId != null && rentalDates.startDate.isNotEmpty() && modelId != null) {
            vehicleAvailabilityJob?.cancel()
            vehicleAvailabilityJob = jobLauncher.launchRequest(scope, request = { ModelDetailsCoroutine(this, rentalZones, rentalDates, modelId)() as ModelDetailsResponse }, onSuccess = { details: ModelDetailsResponse -> rentVehicleModelState.value = details.rentVehicleModel; addonsState.value = details.addons })
        }
    }

    internal fun searchRentalDates(scope: CoroutineScope, date: String) {
        // Cancelling first stops an earlier date's search before the new one starts.
        dateSearchJob?.cancel()
        // The rental flow's zones, fetched again for each new language. On error the search
        // starts over after five seconds, with no limit. searchDate is recorded only after a
        // success.
        dateSearchJob = jobLauncher.launchRequest(scope, request = { ZonesFetchCoroutine(this)() as RentZonesResponse }, onSuccess = ZonesResponseCoroutine(this, date), onError = ZonesDelayCoroutine(this, scope, date))
    }

    /**
     * Returns home to the search. The zones, picked model, vehicle, addons and rental are cleared.
     * The payment method, zonesState and the chosen dates are kept.
     */
    internal fun resetRental() {
        // Overwrites the cached ride with an empty response stamped at time 0, so a stale ended
        // rental is not shown again from the cache.
        currentRideState.state.value = Fetcher.Cache(0L, CurrentRideResponse())
        rentalZoneState.value = null
        allowedAddonIdsState.value = emptySet()
        _selectedVehicleFlow.value = null
        addonsState.value = emptyList()
        currentRentalState.value = null
        rentVehicleModelState.value = null
        // Launched because resetRental is not suspending; the dates change only if they are empty
        // or already past.
        viewModelScope.launch { updateRentalDateIfNecessary() }
    }

    /**
     * Fits the camera around each rent zone's badge point, not its outline. A single zone gives
     * bounds around one point.
     */
    fun showAllZones() {
        val rentZones = zonesState.value.filterIsInstance<RentZone>()
        // Needed because LatLngBounds.Builder.build() throws when no point was included.
        if (rentZones.isEmpty()) { return }
        val boundsBuilder = LatLngBounds.Builder()
        for (zone in rentZones) {
            val center = zone.badge.coordinates
            boundsBuilder.include(LatLng(center.latitude, center.longitude))
        }
        mapEvents.trySend(MapEvent.AnimateCameraToBounds(boundsBuilder.build()))
    }

    /**
     * Without a known rider location, the map falls back to showing all rent zones.
     */
    fun centerOnUserLocation() {
        val location = locationObserver.locationFlow.value
        if (location != null) {
            mapEvents.trySend(MapEvent.AnimateCameraToLocation(location))
        } else {
            showAllZones()
        }
    }

    fun openZoneInfo(zone: ZoneEntity) {
        val args = ZoneInfoArgs(zone.id, zone.type, zone.workHours, zone.timezone, zone.data)
        val json = Moshi.Builder().build().adapter(ZoneInfoArgs::class.java).toJson(args)
        // Pre-escapes % and + in the JSON, then URL-encodes it into the route's placeholder, as
        // route() does.
        val route = "zoneInfoRoute/{argumentPlaceholder}".replace("{argumentPlaceholder}", RouteEncoder.encode(json.replace("%", "%25").replace("+", "%2B")))
        // launchSingleTop keeps a second zone-info screen from stacking on one already on top.
        navigator.sendEvent(NavigationAction.NavigateToAction(route, navOptions { launchSingleTop = true }, null))
    }

    /**
     * Checks in order: a selected vehicle with coordinates takes focus; else a map already on the
     * vehicle centres on the rider; else showVehicles opens the location rationale, whose answer
     * returns as LocationRationaleNavigationResult.
     */
    fun onLocationButtonClick(mapCenteredOnVehicle: Boolean, showVehicles: Boolean) {
        if (focusOnVehicle(_selectedVehicleFlow.value)) { return }
        if (mapCenteredOnVehicle) {
            centerOnUserLocation()
            return
        }
        if (showVehicles) {
            navigator.sendEvent(NavigationAction.NavigateToAction("locationRationaleRoute"))
        }
    }

    /**
     * Keeps a chosen start date unless it is empty or before now. Otherwise it picks the next slot
     * of timeFrameMinutes and ends defaultRentalMinutes later. Both are formatted as ISO local
     * date-times without a zone.
     */
    suspend fun updateRentalDateIfNecessary() {
        val currentDates = rentalDatesState.value
        // Now, in the device's time zone; the slot arithmetic below uses its local hour and
        // minute.
        val default = ClockUtil.utcNow(timeProvider.userProfile().first()).atZone(ZoneId.systemDefault())
        // LocalDateTime.parse expects the ISO local form written below, so a start in the future
        // is left as is.
        if ((currentDates.startDate.isNotEmpty()) && !LocalDateTime.parse(currentDates.startDate).isBefore(default.toLocalDateTime())) { return }
        // Suspends until the settings state holds a non-null value.
        val settings = settingsRepository.getSettingsState().filterNotNull().first()
        val intervalMultiplier = settings.timeFrameMinutes
        // Integer division: 30-minute slots give 48 a day, and 50-minute slots give 28 (the
        // remainder is dropped).
        val slotsPerDay = 1440 / intervalMultiplier
        // Round up to the next time slot; past the last slot of the day, start at midnight of the next day
        val nextMinuteSlot = ((default.minute + default.hour * 60) / intervalMultiplier + 1)
        // With 50-minute slots at 23:55, 1435 / 50 = 28, plus 1 = 29 > 28, so the start is 00:00
        // the next day.
        val baseTime = if (nextMinuteSlot > slotsPerDay) default.plusDays(1L) else default
        val slot = if (nextMinuteSlot > slotsPerDay) 0 else nextMinuteSlot
        // truncatedTo(DAYS) on the zoned time gives local midnight, and the slot's minutes are
        // added from there.
        val dayStart = baseTime.truncatedTo(ChronoUnit.DAYS)
        val startTime = dayStart.plusMinutes((slot * intervalMultiplier).toLong())
        rentalDatesState.value = RentalDates(startTime.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME), startTime.plusMinutes(settings.defaultRentalMinutes.toLong()).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME))
    }

    /**
     * Returns true only when a camera move was sent. Coordinates (0.0, 0.0) count as no position,
     * and the caller then falls through to its other cases.
     */
    fun focusOnVehicle(selectedVehicle: Vehicle?): Boolean {
        if (selectedVehicle != null) {
            val coordinates = selectedVehicle.coordinates
            if (coordinates.latitude != 0.0 || coordinates.longitude != 0.0) {
                val location = locationObserver.locationFlow.value
                // With the rider's location known and available, the bounds cover both rider and
                // car; otherwise the camera goes to the car alone.
                if (location != null && locationObserver.locationAvailableFlow.value == true) {
                    val boundsBuilder = LatLngBounds.Builder()
                    boundsBuilder.include(coordinates.toLatLng())
                    boundsBuilder.include(location.toLatLng())
                    mapEvents.trySend(MapEvent.AnimateCameraToBounds(boundsBuilder.build()))
                } else {
                    mapEvents.trySend(MapEvent.AnimateCameraToLocation(coordinates.toLocation()))
                }
                return true
            }
        }
        return false
    }

    /** Serialises [args] into the route [template]'s argument placeholder, as the other routes do. */
    private inline fun <reified T> route(template: String, args: T): String {
        // inline with reified T lets T::class.java pick the Moshi adapter for the argument's type.
        val json = Moshi.Builder().build().adapter(T::class.java).toJson(args)
        return template.replace("{argumentPlaceholder}", RouteEncoder.encode(json.replace("%", "%25").replace("+", "%2B")))
    }

    /**
     * Sends the API error dialog route; the emoji defaults to null.
     */
    private fun showApiError(message: String?, emoji: String? = null) {
        navigator.sendEvent(ApiErrorDialogRoute.createRoute(ApiErrorDialogArgs(message = message, emoji = emoji)))
    }

    /** The texts of the rider's language, for the rental sheets. */
    val localization: StateFlow<Localization> get() = localizationProvider.localizationFlow()

    /** Opens the calendar on the chosen dates; the picked range comes back as RentalCalendarResult. */
    fun onDateClick() {
        // The calendar starts from the current dates, which may be the defaults from
        // updateRentalDateIfNecessary.
        val dates = rentalDatesState.value
        navigator.sendEvent(NavigationAction.NavigateToAction(route("calendarRoute/{argumentPlaceholder}", CalendarDialogArgs(dates.startDate, dates.endDate))))
    }

    /**
     * Opens the list of rental places for the pick-up ([pickup]) or the return place; a return
     * place is one the chosen pick-up place takes cars back at. The choice comes back as
     * RentSelectLocationNavigationResult.
     */
    fun onLocationClick(pickup: Boolean) {
        val rentZones = zonesState.value.filterIsInstance<RentZone>()
        val startZone = rentZones.firstOrNull { zone -> zone.id == rentalZoneState.value?.startZoneId }
        // Return places are filtered by the start zone's returnZoneIds. With no start zone, or a
        // start id not among the rent zones, the whole list is offered.
        val places = if (pickup || startZone == null) rentZones else rentZones.filter { zone -> zone.id in startZone.returnZoneIds }
        val args = RentSelectLocationArgs(pickup, places.map { zone -> Location(zone.id, zone.badge.title) })
        navigator.sendEvent(NavigationAction.NavigateToAction(route("rentSelectLocationRoute/{argumentPlaceholder}", args)))
    }

    /**
     * The car classes free at the chosen zones for the chosen dates: the car list opens with them
     * (the list hands the picked model back as CarListNavigationResult).
     */
    fun onShowAvailableCarsClick() {
        // Returns without a request unless both zone ids are set; the dates are not checked here.
        val zones = rentalZoneState.value ?: return
        val startZoneId = zones.startZoneId ?: return
        val endZoneId = zones.endZoneId ?: return
        val dates = rentalDatesState.value
        jobLauncher.launchRequest(
            viewModelScope,
            onStart = ShowCarsClickAction(this, null) as suspend () -> Unit,
            request = { AvailableCarsCoroutine(this, zones, dates)() as AvailableCarsResponse },
            onSuccess = { response: AvailableCarsResponse ->
                val args = CarListArgs(response, startZoneId, endZoneId, dates.startDate, dates.endDate, allowedAddonIdsState.value.toList())
                val action = NavigationAction.NavigateToAction(route("carListRoute/{argumentPlaceholder}", args), navOptions { launchSingleTop = true }, null)
                pendingNavigation = action
                navigator.sendEvent(action)
            },
            onFinish = { ClearDialogFlagLambda(this)() },
        )
    }

    /** Books a car of the picked model for the chosen zones, dates, addons and payment method. */
    fun onBookClick() {
        // Returns without a request unless both zones and a model are set.
        val zones = rentalZoneState.value ?: return
        val startZoneId = zones.startZoneId ?: return
        val endZoneId = zones.endZoneId ?: return
        val model = rentVehicleModelState.value ?: return
        val dates = rentalDatesState.value
        jobLauncher.launchRequest(
            viewModelScope,
            onStart = { vehicleCardButtonLoading.value = 1 },
            request = { BookVehicleRequestCall(this@RentalHomeViewModel, RentalZones(startZoneId, endZoneId), dates)() },
            onSuccess = { result -> (result as BookVehicleResult?)?.let { BookVehicleResultHandler(this@RentalHomeViewModel)(it) } },
            onFinish = { ResetSelectedIndexAction(this)() },
        )
    }

    /**
     * Starts the booked rental: the car's status is asked for (with the rider's location), and an
     * available car opens the start-ride screen; otherwise the wallet, payment method, ID
     * verification or the server's message is shown. A rental the server has ended resets home.
     */
    fun onStartRentalClick(source: String? = null) {
        val rental = currentRentalState.value ?: return
        // The location may be null; longitude and latitude are then sent as null, in that order.
        val location = locationObserver.locationFlow.value
        jobLauncher.launchRequest(
            viewModelScope,
            onStart = StartRentalClickAction(this, null) as suspend () -> Unit,
            request = { userProvider.getVehicleStatus(rental.vehicleId, null, location?.longitude, location?.latitude, source) },
            onSuccess = { status: VehicleStatusResponse -> onStartRentalStatus(status, source) },
            onError = StartRentalErrorCoroutine(this),
            onFinish = { ResetSelectedIndexAction(this)() },
        )
    }

    private fun onStartRentalStatus(status: VehicleStatusResponse, source: String?) {
        // The payment method is replaced only when the response carries one, while the selected
        // vehicle is always replaced, even by null.
        status.selectedPaymentMethod?.let { selectedPaymentMethodState.value = it }
        val vehicle = status.vehicle
        _selectedVehicleFlow.value = vehicle
        val message = status.message
        // Only one branch runs: payment method, then wallet, then verification, then availability.
        if (status.actionOpenPaymentMethod) {
            vehicleRepository.navigateToPaymentMethod("SHARING", message, null, null)
        } else if (status.actionSaveCard || status.actionOpenWallet) {
            if (!message.isNullOrEmpty()) showApiError(message)
            navigator.sendEvent(NavigationAction.NavigateToAction(route("walletRoute/{argumentPlaceholder}", WalletArgs("RENTAL", status.actionSaveCard, true))))
        } else if (status.actionDocumentVerificationRequired == true) {
            navigator.sendEvent(IdVerificationRequiredRoute.createRoute(IdVerificationRequiredArgs(status.userVerificationId)))
        } else if (status.isAvailable != true || vehicle == null) {
            showApiError(message ?: "")
        } else {
            navigator.sendEvent(createStartRideRoute(StartRideArgs("RENTAL", vehicle.id, vehicle.name, source)))
        }
    }

    /** Ends the rental: a car that may be returned here opens the end-ride screen, else the server's message shows. */
    fun onEndRentalClick() {
        val rental = currentRentalState.value ?: return
        // The rider's location, possibly null, is handed to EndRentalClickCoroutine with the
        // request.
        val location = locationObserver.locationFlow.value
        jobLauncher.launchRequest(
            viewModelScope,
            onStart = EndRentalClickAction(this, null) as suspend () -> Unit,
            request = { EndRentalClickCoroutine(this, location)() },
            onSuccess = { response: VehicleStatusEndingRideResponse -> EndRideResponseCoroutine(this@RentalHomeViewModel)(response) },
            onFinish = { ResetSelectedIndexAction(this)() },
        )
    }

    /**
     * Opens an addon's info, where it is switched on or off for the picked car class (the choice
     * comes back as AddonInfoNavigationCheckChangeResult); a booking's addons are only shown.
     */
    fun onAddonClick(addonId: Int) {
        // Returns without navigating unless the addon is in addonsState and a model is picked.
        val addon = addonsState.value.firstOrNull { addon -> addon.id == addonId } ?: return
        val model = rentVehicleModelState.value ?: return
        // The last argument is true only before a booking exists, which is when the addon may be
        // switched.
        navigator.sendEvent(addonInfoRoute(AddonInfoArgs(addon, addonId in allowedAddonIdsState.value, model.id, currentRentalState.value == null)))
    }

    /** Opens the picked car class's prices (its day price and the addons'). */
    fun onPriceInfoClick() {
        val model = rentVehicleModelState.value ?: return
        // The prices screen receives only the model's id.
        navigator.sendEvent(buildCalvaRioRoute(CalvaRioArgs(vehicleModelId = model.id)))
    }

    /** Opens the rental's payment methods; the chosen one comes back as SelectedPaymentMethodResult. */
    fun onPaymentMethodClick() {
        vehicleRepository.navigateToPaymentMethod("RENTAL", null, null, null)
    }

    /**
     * Opens the dialog that cancels the booking; a cancelled booking comes back as
     * EndRideNavigationResult, and home returns to the search.
     */
    fun onCancelBookingClick() {
        navigator.sendEvent(NavigationAction.NavigateToAction("cancelBookingRoute"))
    }

    /** Opens a map app at the booked car (the card's navigation button; OpenMapIntentLambda builds the intent). */
    fun onNavigateToVehicleClick() {
        navigator.sendEvent(NavigationAction.StartActivityAction(OpenMapIntentLambda(this)))
    }

    /** Locks the rented car (its ride is paused there); the card then shows it locked. */
    fun lockVehicle() {
        val rental = currentRentalState.value ?: return
        jobLauncher.launchRequest(
            viewModelScope,
            onStart = LockVehicleAction(this, null) as suspend () -> Unit,
            request = LockVehicleCoroutine(this, rental.vehicleId),
            onSuccess = LockVehicleResultHandler(this, null) as suspend (Unit) -> Unit,
            onFinish = { ResetSelectedIndexAction(this)() },
        )
    }

    /**
     * Opens the locked car (its ride goes on); a rider short of funds is sent to top up, another
     * refusal shows the server's message.
     */
    fun unlockVehicle() {
        val rental = currentRentalState.value ?: return
        jobLauncher.launchRequest(
            viewModelScope,
            onStart = UnlockVehicleAction(this, null) as suspend () -> Unit,
            request = { UnlockVehicleCall(this, rental.vehicleId)() },
            onSuccess = UnlockVehicleResultHandler(this, null) as suspend (ContinueRideResponse) -> Unit,
            onFinish = { ResetSelectedIndexAction(this)() },
        )
    }

    /**
     * Bundles five sources because the typed combine overloads in kotlinx.coroutines take at most
     * five flows, so the search-form inputs are merged first.
     */
    data class MainData(val rentZones: List<RentZone>, val rentalZones: RentalZones?, val rentalDates: RentalDates, val localization: Localization, val availableCarsButtonLoading: Boolean)

    /**
     * The card inputs, bundled for the same five-flow limit; addons are already mapped to UI
     * addons with their switched-on flag.
     */
    data class VehicleCardData(val rentalVehicleModel: RentVehicleModel?, val rental: Rental?, val addons: List<RentalHomeUiState.Addon>, val vehicleCardButtonLoading: Int, val vehicle: Vehicle?)
}
