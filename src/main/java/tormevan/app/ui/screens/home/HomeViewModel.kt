package tormevan.app.ui.screens.home

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import booking.BookingSource
import homestate.VehicleCollector
import payments.PaymentRepository
import pr.b1_2
import pricing.PricingRepository
import storage.AddonRepository
import storage.SessionStore
import storage.SettingsStore
import users.UserRepository
import zones.ZoneRepository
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
    private val sessionStore: SessionStore,
    private val bookingSource: BookingSource,
    private val zoneRepository: ZoneRepository,
    private val vehicleRepository: UserRepository,
    private val settingsStore: SettingsStore,
    private val pricingRepository: PricingRepository,
    private val paymentRepository: PaymentRepository,
    private val addonRepository: AddonRepository,
    private val analyticsTracker: AnalyticsTracker,
    private val locationObserver: tormevan.app.location.RiderLocationObserver,
) : ViewModel() {

    ////////////////////////////////////////////////////////////////////////////
    // Jobs
    ////////////////////////////////////////////////////////////////////////////
    private var collectVehiclesJob: Job? = null
    /**
     * Kept so a second drawer open can cancel a logout call that is still running before it starts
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

    /**
     * The first value is awaited and then dropped, so this coroutine stops after one emission or
     * when the view model is cleared.
     */
    init {
        viewModelScope.launch {
            // Waits for the first user value.
            b1_2(vehicleRepository.userFlow).first()
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    // Actions
    ////////////////////////////////////////////////////////////////////////////

    fun startCollectingVehicles(scope: CoroutineScope) {
        // Cancelling the previous job first keeps only one collector running when this is called
        // again.
        collectVehiclesJob?.cancel()
        collectVehiclesJob = scope.launch(
            block = VehicleCollector(this, scope, null) as suspend CoroutineScope.() -> Unit
        )
    }

    fun openNavigationDrawer() {
        // Cancelling the prior job makes repeated drawer opens run one logout call at a time.
        logoutUserJob?.cancel()
        logoutUserJob = viewModelScope.launch {
            try {
                vehicleRepository.logout()
            } catch (e: Exception) {
                // failures are ignored
            }
        }
        // This is emitted right away, without waiting for the logout coroutine to finish or fail.
        openNavDrawer.tryEmit(Unit)
    }
}
