package tormevan.app.ui.screens.home

import analytics.Analytics as AnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiClientHolder
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.data.preferences.AppPreferencesRepositoryBase.PreferenceKeys
import app.home.FlowType
import app.paymentmethod.PaymentMethodNavigationKt
import preferences.AppPreferencesRepository
import tormevan.app.ui.screens.paymentmethod.PaymentMethodArgs
import app.language.actions.LanguageSelectionHandler
import app.navigation.Navigator
import app.network.CarSettings
import base.ApiCache as Clock
import core.data.localization.LocalizationFlowProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import tormevan.app.data.app.ControlFlow
import user.repository.UserRepositoryImpl
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Screen-level state for the home screen; the constructor takes every store and repository it
 * needs, so tests can pass in fakes.
 */
class HomeViewModel(
    val localizationRepository: LocalizationFlowProvider,
    private val navigator: Navigator,
    val profileStore: Clock,
    val vehicleRepository: UserRepositoryImpl,
    val zoneRepository: AppPreferencesRepository,
    val addonRepository: CarSettings,
    val requestHandler: ApiClientHolder,
    private val languageSelectionHandler: LanguageSelectionHandler,
    private val analyticsTracker: AnalyticsTracker,
    val locationProvider: tormevan.app.location.RiderLocationObserver,
    val riderSettingsRepository: app.network.RideContext,
) : ViewModel() {

    /** The flow picked on home; a switch clears the previous pick first. */
    val bookingSource = FlowSelection()

    /** The switcher between the rider's flows shows (with two flows or more). */
    val isFlowSwitcherEnabled = MutableStateFlow(true).asStateFlow()

    /** The destination that hands home its navigation results. */
    val navigationResults get() = navigator

    class FlowSelection {
        private val selected = MutableStateFlow<FlowType?>(null)
        val state = selected.asStateFlow()
        var value: FlowType?
            get() = selected.value
            set(flow) { selected.value = flow }

        fun clear() {
            selected.value = null
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    // Jobs
    ////////////////////////////////////////////////////////////////////////////
    private var collectVehiclesJob: Job? = null
    /**
     * Kept so a second drawer open can cancel a user refresh that is still running before it starts
     * a new one.
     */
    private var logoutUserJob: Job? = null

    ////////////////////////////////////////////////////////////////////////////
    // Action channels
    ////////////////////////////////////////////////////////////////////////////
    private val openNavDrawer = MutableSharedFlow<Unit>(
        replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * The buffer holds one request and drops the oldest, so tryEmit never suspends or fails, and
     * rapid taps fold into a single pending request.
     */
    val navDrawerRequests = openNavDrawer.asSharedFlow()

    /**
     * Separate from the request flow: this holds the current open/closed value, while the request
     * flow only carries one-shot events.
     */
    private val _isNavDrawerOpen = MutableStateFlow(false)
    val isNavDrawerOpen = _isNavDrawerOpen.asStateFlow()

    /** The drawer's open flag, written by the home route's drawer callbacks. */
    val drawerOpenState: MutableStateFlow<Boolean> get() = _isNavDrawerOpen

    /**
     * The first value is awaited and then dropped, so this coroutine stops after one emission or
     * when the view model is cleared.
     */
    init {
        viewModelScope.launch {
            // Waits for the first user value.
            vehicleRepository.userFlow.filterNotNull().first()
        }
        // The screen a push named (kept by [base.ApiCache.openScreen]) opens while home is shown.
        viewModelScope.launch { app.home.ObserveDeepLinkScreenCoroutine(this@HomeViewModel)(this) }
    }

    ////////////////////////////////////////////////////////////////////////////
    // Actions
    ////////////////////////////////////////////////////////////////////////////

    fun startCollectingVehicles(scope: CoroutineScope) {
        // Cancelling the previous job first keeps only one collector running when this is called
        // again.
        collectVehiclesJob?.cancel()
        // While the user still has to be verified, the user is asked for again after 30 seconds.
        collectVehiclesJob = scope.launch {
            app.home.GetUserAgainAfterDelayCoroutine(this@HomeViewModel, scope)(this)
        }
    }

    fun openNavigationDrawer() {
        // Cancelling the prior job makes repeated drawer opens run one user refresh at a time.
        logoutUserJob?.cancel()
        logoutUserJob = viewModelScope.launch {
            try {
                vehicleRepository.getUser()
            } catch (e: Exception) {
                // failures are ignored
            }
        }
        // This is emitted right away, without waiting for the refresh coroutine to finish or fail.
        openNavDrawer.tryEmit(Unit)
    }

    /** Loads the app again for the rider's location, which gives the zone the flow screens show. */
    fun refreshZone() = locationProvider.requestLocation(viewModelScope)

    fun onMyLocationClick() = locationProvider.requestLocation(viewModelScope)

    /** The add-card dialog was confirmed: the payment methods open for the flow picked on home. */
    fun onPaymentCardAdded() = navigator.sendEvent(
        PaymentMethodNavigationKt.destination(PaymentMethodArgs(bookingSource.value?.value ?: FlowType.SHARING.value)),
    )

    /** While the rider still has to be verified, the user is asked for again (startCollectingVehicles). */
    suspend fun observeUpdates(scope: CoroutineScope) {
        vehicleRepository.userFlow.filterNotNull().collect { if (!it.isVerified) startCollectingVehicles(scope) }
    }

    fun restartCollection() = startCollectingVehicles(viewModelScope)

    fun setNeverAskAgainLocationPermission() = store(PreferenceKeys.neverAskAgainLocationPermission, true)

    fun resetNeverAskAgainLocationPermission() = store(PreferenceKeys.neverAskAgainLocationPermission, false)

    fun setNeverAskAgainPostNotificationPermission() {
        viewModelScope.launch { app.home.SetNeverAskAgainPostNotificationPermissionCoroutine(this@HomeViewModel) }
    }

    fun resetNeverAskAgainPostNotificationPermission() {
        viewModelScope.launch { app.home.ResetNeverAskAgainPostNotificationCoroutine(this@HomeViewModel)(this) }
    }

    private fun store(key: Preferences.Key<Boolean>, value: Boolean) {
        viewModelScope.launch { zoneRepository.dataStore.edit { it[key] = value } }
    }

    /**
     * The flow home opens on: the first of the rider's control flows, or, with several, the one
     * the rider API says the rider is in (a booking makes it RENTAL); an answer that names none of
     * them, or a failed request, keeps the first.
     */
    suspend fun defaultFlow(flows: List<ControlFlow>): ControlFlow? {
        val first = flows.firstOrNull() ?: return null
        if (flows.size == 1) return first
        val current = try {
            addonRepository.api.fetchCurrentFlow().flow
        } catch (e: Exception) {
            null
        }
        return flows.firstOrNull { it.type == current } ?: first
    }
}
