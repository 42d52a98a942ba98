package tormevan.app.ui.screens.home.rental

import account.AccountRepository
import androidx.activity.z_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import base.ApiCache as Clock
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.onesignal.q4_2
import com.squareup.moshi.Moshi
import components.ButtonState
import dagger.hilt.android.lifecycle.HiltViewModel
import encoding.RouteEncoder
import fetch.Fetcher
import geo.toLatLng
import homemap.MapEvent
import homemap.RentRestriction
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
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
import maps.MapOverlay
import app.navigation.NavigationAction
import app.navigation.Navigator
import navresult.collectNavigationResult
import navresult.observeNavigationResult
import network.ApiClientHolder
import app.usecases.PaymentMethodNavigator
import user.repository.UserRepositoryImpl
import permissions.LocationRationale
import rent.RentRepository
import app.rental.RentalDates
import app.rental.RentalZones
import results.NavigationResultKey
import app.map.RideStateStore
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
import time.toLocalDateTime
import app.vehicle.model.VehicleRepository
import zones.MapZone

@HiltViewModel
class RentalHomeViewModel @Inject constructor(private val rentalRepository: RentRepository, private val timeProvider: Clock, private val locationObserver: RiderLocationObserver, private val userProvider: VehicleRepository, private val settingsRepository: RideContext, private val navigator: Navigator, private val vehicleRepository: PaymentMethodNavigator, private val jobLauncher: ApiClientHolder, private val localizationProvider: LocalizationFlowProvider, accountRepository: AccountRepository, private val userRepository: UserRepositoryImpl, private val featureFlags: RideStateStore) : ViewModel() {
    private var dateSearchJob: Job? = null
    var pendingNavigation: NavigationAction? = null
    private var vehicleAvailabilityJob: Job? = null
    private val vehicleCardButtonLoading = MutableStateFlow(0)
    private val _selectedVehicleFlow: MutableStateFlow<Vehicle?> = MutableStateFlow(null)
    private val selectedVehicleFlow: StateFlow<Vehicle?> = _selectedVehicleFlow.asStateFlow()
    /**
     * The current ride is fetched again once the cached copy is older than 60 seconds. If a fetch
     * fails, the repository's cached ride is used.
     */
    private val currentRideState = Fetcher<CurrentRideResponse>({ rentalRepository.fetchCurrentRide() }, rentalRepository.scope, fallback = { rentalRepository.cachedCurrentRide() }).apply { maxAgeMillis = 60000L }
    private val rentVehicleModelState = MutableStateFlow<RentVehicleModel?>(null)
    var searchDate: String = ""
    val mapOverlays = ArrayList<MapOverlay>()
    private val zonesState = MutableStateFlow<List<MapZone>>(emptyList())

    // Zones matching the selected vehicle's type, or the vehicle model's type; otherwise only rent zones
    val zones: StateFlow<List<MapZone>> = combine(zonesState, selectedVehicleFlow, rentVehicleModelState) { zones, selectedVehicle, vehicleModel ->
        if (selectedVehicle?.vehicleType != null) {
            zones.filter { zone -> zone.vehicleTypes.contains(selectedVehicle.vehicleType) }
        } else if (vehicleModel?.vehicleType != null) {
            zones.filter { zone -> zone.vehicleTypes.contains(vehicleModel.vehicleType) }
        } else {
            zones.filterIsInstance<RentZone>()
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    private val rentalZoneState = MutableStateFlow<RentalZones?>(null)
    private val rentalDatesState = MutableStateFlow(RentalDates())
    private val vehicleAvailabilityLoadingState = MutableStateFlow(false)
    private val currentRentalState = MutableStateFlow<Rental?>(null)
    private val addonsState = MutableStateFlow<List<Addon>>(emptyList())
    private val selectedPaymentMethodState = MutableStateFlow<SelectedPaymentMethod?>(null)
    private val allowedAddonIdsState = MutableStateFlow<Set<Int>>(emptySet())

    val homeUiState: StateFlow<RentalHomeUiState> = combine(
        z_2.J(currentRideState.data).onEach { response ->
            if (_selectedVehicleFlow.value == null) {
                focusOnVehicle(response.vehicle)
            }
            // Rental fields are copied only while a rental exists locally or in the response. This
            // means a rental-less response does not clear a search the user is still building, but
            // one that arrives after a rental does clear it.
            if (currentRentalState.value != null || response.rental != null) {
                currentRentalState.value = response.rental
                rentVehicleModelState.value = response.rental?.vehicleModel
                _selectedVehicleFlow.value = response.vehicle
                addonsState.value = response.addons
                allowedAddonIdsState.value = _selectedVehicleFlow.value?.addonIds?.toSet() ?: emptySet()
            }
            // An ENDED rental goes back to search mode. resetRental also sets the cached ride to
            // an empty response, which emits again, and that response has no rental.
            if (response.rental?.status == "ENDED") {
                resetRental()
            }
        },
        combine(zonesState.map { zones -> zones.filterIsInstance<RentZone>() }, rentalZoneState, rentalDatesState, localizationProvider.localization(), vehicleAvailabilityLoadingState) { rentZones, rentalZones, rentalDates, localization, availableCarsButtonLoading ->
            MainData(rentZones, rentalZones, rentalDates, localization, availableCarsButtonLoading)
        },
        combine(rentVehicleModelState, currentRentalState, combine(addonsState, allowedAddonIdsState) { addons, selectedIds ->
            addons.map { addon -> RentalHomeUiState.Addon2(addon.id, selectedIds.contains(addon.id), addon.name, addon.price) }
        }, vehicleCardButtonLoading, _selectedVehicleFlow) { vehicleModel, rental, addons, buttonLoading, vehicle ->
            VehicleCardData(vehicleModel, rental, addons, buttonLoading, vehicle)
        },
        selectedPaymentMethodState
    ) { _, mainData, cardData, paymentMethod ->
        val rental = cardData.rental
        // With no active rental, the card depends on whether a model was picked. A picked model
        // gives a bookable card; otherwise the search form is shown.
        if (rental == null) {
            val rentalZones = mainData.rentalZones
            val startZone = mainData.rentZones.firstOrNull { zone -> zone.id == rentalZones?.startZoneId }
            val startZoneName = startZone?.details?.name ?: ""
            val endZone = mainData.rentZones.firstOrNull { zone -> zone.id == rentalZones?.endZoneId }
            val endZoneName = endZone?.details?.name ?: ""
            val rentalDates = mainData.rentalDates
            val startDate = RentalDates.format(rentalDates.start, mainData.localization)
            val endDate = RentalDates.format(rentalDates.end, mainData.localization)
            val vehicleModel = cardData.rentalVehicleModel
            if (vehicleModel != null) {
                return@combine RentalHomeUiState.VehicleCard("BOOK", startZoneName, endZoneName, startDate, endDate, vehicleModel.imageUrl, vehicleModel.name, vehicleModel.features.joinToString(" \u2022 "), vehicleModel.price, vehicleModel.description, paymentMethod?.cardName, cardData.addons, cardData.vehicleCardButtonLoading)
            }
            // Search is enabled only when a start date and both zones are chosen. The end date is
            // not checked here.
            val buttonState = if (startDate.isNotEmpty() && rentalZones != null && rentalZones.startZoneId != null && rentalZones.endZoneId != null) {
                if (mainData.availableCarsButtonLoading) ButtonState.Loading else ButtonState.Enabled
            } else {
                ButtonState.Disabled
            }
            return@combine RentalHomeUiState.Search(startZoneName, endZoneName, startDate, endDate, buttonState, startZone?.info ?: "")
        }
        val startDate = RentalDates.format(rental.startDate, mainData.localization)
        val endDate = RentalDates.format(rental.endDate, mainData.localization)
        val vehicleModel = rental.vehicleModel
        val vehicle = cardData.vehicle
        RentalHomeUiState.VehicleCard(rental.status, rental.startZoneName ?: "", rental.endZoneName ?: "", startDate, endDate, vehicleModel.imageUrl, vehicleModel.name, vehicleModel.features.joinToString(" \u2022 "), description = vehicleModel.description, addons = cardData.addons, buttonLoading = cardData.vehicleCardButtonLoading, licensePlate = vehicle?.licensePlate, isLocked = vehicle?.isLocked ?: false, isBookable = vehicle?.isBookable ?: false)
    }.onStart {
        // Navigation results are collected in the collecting coroutine's own context, so they stop
        // when the last subscriber leaves and restart when a new one arrives.
        CoroutineScope(coroutineContext).launch {
            observeNavigationResult(navigator.savedStateHandle("homeRoute"), NavigationResultKey.RentalCalendarResult, this) { dates: RentalDates ->
                rentalDatesState.value = dates
            }
            val endRideHandle = navigator.savedStateHandle("homeRoute")
            launch {
                collectNavigationResult(NavigationResultKey.EndRideNavigationResult, endRideHandle, { _: Any? -> resetRental() }, false)
            }
            observeNavigationResult(navigator.savedStateHandle("homeRoute"), NavigationResultKey.StartRideNavigationResultSuccess, this) { _: Any? ->
                currentRideState.refresh()
            }
            observeNavigationResult(navigator.savedStateHandle("homeRoute"), NavigationResultKey.AddonInfoNavigationCheckChangeResult, this) { addonId: Int ->
                val selectedIds = allowedAddonIdsState.value
                // Each result toggles one addon id, so the same id arriving twice selects it and
                // then deselects it. Availability is fetched again because the addon set changed.
                allowedAddonIdsState.value = if (addonId in selectedIds) selectedIds - addonId else selectedIds + addonId
                fetchAvailableVehicles(this@launch)
            }
            observeNavigationResult(navigator.savedStateHandle("homeRoute"), NavigationResultKey.CarListNavigationResult, this) { vehicleModel: RentVehicleModel ->
                rentVehicleModelState.value = vehicleModel
            }
            val locationHandle = navigator.savedStateHandle("homeRoute")
            observeNavigationResult(locationHandle, NavigationResultKey.RentSelectLocationNavigationResult, this) { rentalZones: RentalZones ->
                rentalZoneState.value = rentalZones
            }
            val resultHandle = navigator.savedStateHandle("homeRoute")
            observeNavigationResult(resultHandle, NavigationResultKey.LocationRationaleNavigationResult, this) { granted: Boolean ->
                if (granted) centerOnUserLocation()
            }
            observeNavigationResult(resultHandle, NavigationResultKey.SelectedPaymentMethodResult, this) { method: SelectedPaymentMethod ->
                selectedPaymentMethodState.value = method
            }
            // Default dates are refreshed on each restart of collection, so a start time that has
            // gone stale is moved forward.
            launch { updateRentalDateIfNecessary() }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), RentalHomeUiState.Initial)

    /**
     * CONFLATED keeps only the newest camera event. trySend never suspends, and an earlier event
     * is dropped if the map has not read it yet.
     */
    private val mapEvents = Channel<MapEvent>(Channel.CONFLATED)
    val mapEventFlow: Flow<MapEvent> = mapEvents.receiveAsFlow()
    /**
     * Only changes to isBanned && isVerified reach map. A change that leaves that value the same,
     * such as a new verificationStatus or message or a move from unverified to banned, does not
     * update the restriction.
     */
    val userCanRentState: StateFlow<RentRestriction?> = accountRepository.user.filterNotNull().distinctUntilChangedBy { user -> user.isBanned && user.isVerified }.map { user ->
        if (user.isBanned) {
            RentRestriction.Blocked
        } else if (!user.isVerified) {
            RentRestriction.Unverified(user.verificationStatus ?: 0, user.verificationMessage)
        } else {
            null
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    init {
        q4_2.e("rent")
    }

    private fun fetchAvailableVehicles(scope: CoroutineScope) {
        val rentalZones = rentalZoneState.value
        val rentalDates = rentalDatesState.value
        val modelId = rentVehicleModelState.value?.id
        // Nothing is requested until both zones, a start date and a model are all set. Any earlier
        // job is cancelled so that an older answer cannot overwrite a newer one.
        if (rentalZones != null && rentalZones.startZoneId != null && rentalZones.endZoneId != null && rentalDates.start.isNotEmpty() && modelId != null) {
            vehicleAvailabilityJob?.cancel()
            vehicleAvailabilityJob = jobLauncher.launchRequest(scope, request = { rentalRepository.getVehicleAvailability(rentalZones, rentalDates, modelId) }, onSuccess = { vehicle: Vehicle? -> _selectedVehicleFlow.value = vehicle })
        }
    }

    private fun searchRentalDates(scope: CoroutineScope, date: String) {
        dateSearchJob?.cancel()
        // On error the search starts over with no delay or limit. searchDate is recorded only
        // after a success.
        dateSearchJob = jobLauncher.launchRequest(scope, request = { updateRentalDateIfNecessary() }, onSuccess = { searchDate = date }, onError = { searchRentalDates(scope, date) })
    }

    private fun resetRental() {
        // An Entry with time 0 marks the cache as the oldest possible, so the next read fetches
        // again.
        currentRideState.state.value = Fetcher.Entry(0L, CurrentRideResponse())
        rentalZoneState.value = null
        allowedAddonIdsState.value = emptySet()
        _selectedVehicleFlow.value = null
        addonsState.value = emptyList()
        currentRentalState.value = null
        rentVehicleModelState.value = null
        viewModelScope.launch { updateRentalDateIfNecessary() }
    }

    fun showAllZones() {
        val rentZones = zonesState.value.filterIsInstance<RentZone>()
        // LatLngBounds.Builder.build throws when no point was included, hence the early return.
        if (rentZones.isEmpty()) { return }
        val boundsBuilder = LatLngBounds.Builder()
        for (zone in rentZones) {
            val center = zone.details.center
            boundsBuilder.include(LatLng(center.latitude, center.longitude))
        }
        mapEvents.trySend(MapEvent.AnimateCameraToBounds(boundsBuilder.build()))
    }

    fun centerOnUserLocation() {
        val location = locationObserver.location.value
        if (location != null) {
            mapEvents.trySend(MapEvent.AnimateCameraToLocation(location))
        } else {
            // Without a known location the camera falls back to the bounds of all rent zones.
            showAllZones()
        }
    }

    fun openZoneInfo(zone: ZoneEntity) {
        val args = ZoneInfoArgs(zone.workHours, zone.id, zone.type, zone.timezone, zone.data)
        val json = Moshi.Builder().build().adapter(ZoneInfoArgs::class.java).toJson(args)
        // '%' and '+' are escaped before the encoder runs, so they come through decoding as
        // literal characters.
        val route = "zoneInfoRoute/{argumentPlaceholder}".replace("{argumentPlaceholder}", RouteEncoder.encode(json.replace("%", "%25").replace("+", "%2B")))
        navigator.navigate(NavigationAction.Navigate(route, z_2.H { launchSingleTop = true }, null))
    }

    fun onLocationButtonClick(mapCenteredOnVehicle: Boolean, showVehicles: Boolean) {
        // A focused vehicle takes priority. The user location is used only when no vehicle could
        // be shown.
        if (focusOnVehicle(_selectedVehicleFlow.value)) { return }
        if (mapCenteredOnVehicle) {
            centerOnUserLocation()
            return
        }
        if (showVehicles) {
            navigator.navigate(LocationRationale.navigationAction())
        }
    }

    suspend fun updateRentalDateIfNecessary() {
        val currentDates = rentalDatesState.value
        val default = toLocalDateTime(timeProvider.now().first()).atZone(ZoneId.systemDefault())
        // Existing dates are kept while their start is still now or later. An empty start, or one
        // already in the past, is replaced with a fresh default. The parse expects an ISO local
        // date-time, the same format written below.
        if ((currentDates.start.isNotEmpty()) && !LocalDateTime.parse(currentDates.start).isBefore(default.toLocalDateTime())) { return }
        val settings = settingsRepository.riderSettings().filterNotNull().first()
        val intervalMultiplier = settings.timeSlotMinutes
        // timeSlotMinutes must be above zero or this division throws. If it does not divide 1440
        // evenly, the last slot of the day is cut short.
        val slotsPerDay = 1440 / intervalMultiplier
        // Round up to the next time slot; past the last slot of the day, start at midnight of the next day
        val nextMinuteSlot = ((default.minute + default.hour * 60) / intervalMultiplier + 1)
        // The index goes past slotsPerDay only in the day's last slot. With 15-minute slots at
        // 23:50 it is 1430 / 15 + 1 = 96, which equals slotsPerDay and gives a start of 24:00 on
        // the same day, the next midnight. A division that leaves no remainder cannot reach 97.
        val baseTime = if (nextMinuteSlot > slotsPerDay) default.plusDays(1L) else default
        val slot = if (nextMinuteSlot > slotsPerDay) 0 else nextMinuteSlot
        val dayStart = baseTime.truncatedTo(ChronoUnit.DAYS)
        val startTime = dayStart.plusMinutes((slot * intervalMultiplier).toLong())
        // The end is the start plus defaultRentalMinutes. Both are written as ISO_LOCAL_DATE_TIME
        // with no zone, which the parse above reads back.
        rentalDatesState.value = RentalDates(startTime.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME), startTime.plusMinutes(settings.defaultRentalMinutes.toLong()).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME))
    }

    fun focusOnVehicle(selectedVehicle: Vehicle?): Boolean {
        if (selectedVehicle != null && !selectedVehicle.isLocationHidden) {
            val coordinates = selectedVehicle.coordinates
            // A position of exactly 0,0 is treated as no position.
            if (coordinates.latitude != 0.0 || coordinates.longitude != 0.0) {
                val location = locationObserver.location.value
                // With the user's location known and enabled, both points are framed together;
                // otherwise the camera moves to the vehicle alone.
                if (location != null && locationObserver.isLocationEnabled.value) {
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

    data class MainData(val rentZones: List<RentZone>, val rentalZones: RentalZones?, val rentalDates: RentalDates, val localization: Localization, val availableCarsButtonLoading: Boolean)

    data class VehicleCardData(val rentalVehicleModel: RentVehicleModel?, val rental: Rental?, val addons: List<RentalHomeUiState.Addon2>, val vehicleCardButtonLoading: Int, val vehicle: Vehicle?)
}
