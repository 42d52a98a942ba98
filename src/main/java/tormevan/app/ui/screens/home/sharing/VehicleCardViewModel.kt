package tormevan.app.ui.screens.home.sharing

import androidx.lifecycle.ViewModel
import api.ApiClientHolder
import core.ui.apierror.ApiErrorDialogRoute
import home.HomeDestinations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import app.navigation.Navigator
import app.network.RideContext
import tormevan.app.location.RiderLocationObserver
import tormevan.app.ui.screens.endride.EndRideArgs
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs
import app.usecases.HandleVehicleStatusResponseUseCase
import app.usecases.IdVerificationGuard
import app.usecases.PaymentMethodNavigator
import app.vehicle.model.VehicleRepository
import androidx.lifecycle.viewModelScope
import app.ride.ClearStateAction
import app.ride.ContinueRideResultHandler
import app.ride.ContinueRideStateSetter
import app.ride.ContinueRideStep
import app.ride.OpenPricingAction
import app.ride.OpenSupportAction
import app.ride.PauseRideCoroutine
import app.ride.PauseRideCoroutine2
import app.ride.PauseRideResultCoroutine
import app.ride.VehicleCardDismissAction
import app.vehicle.model.ContinueRideResponse
import tormevan.app.data.vehicle.Vehicle

import android.location.Location
import android.os.SystemClock
import app.gesture.observe
import app.ride.CancelReservationAction
import app.ride.CancelReservationCoroutine
import app.ride.NavigationDialogHandler
import app.ride.NavigationLocationHandler
import app.ride.NavigationResultHandler
import app.ride.ReservationCanceledAction
import app.ride.ReserveResponseHandler
import app.ride.ReserveVehicleAction
import app.ride.ReserveVehicleCoroutine
import app.ride.ReserveVehicleJob
import app.ride.ResetFlagAction2
import app.ride.StartRideStateSetter
import app.startride.createRoute
import app.ui.cancel.buildRoute
import com.google.android.gms.maps.model.LatLng
import navresult.NavigationResult
import navresult.savedStateHandle
import tormevan.app.ui.screens.reservationcancel.CancelReservationArgs
import tormevan.app.ui.screens.startride.StartRideArgs
/**
 * Holds loading flags for the sharing vehicle card and drives the end-ride request and its
 * navigation.
 */
class VehicleCardViewModel(
    val navigator: Navigator,
    private val actionRunner: ApiClientHolder,
    private val locationObserver: RiderLocationObserver,
    val rideRepository: VehicleRepository,
    val sharingTracker: PaymentMethodNavigator,
    private val vehicleSelector: IdVerificationGuard,
    private val sharingPreferences: HandleVehicleStatusResponseUseCase,
    private val sessionStore: RideContext,
) : ViewModel() {

    /**
     * Each flag feeds loading; the dialog flag is private and only contributes through that
     * combined flow.
     */
    private val _locating = MutableStateFlow(false)
    @JvmField val isLocating: MutableStateFlow<Boolean> = _locating
    val locating: StateFlow<Boolean> = _locating.asStateFlow()

    private val _refreshing = MutableStateFlow(false)
    @JvmField val isRefreshing: MutableStateFlow<Boolean> = _refreshing
    val refreshing: StateFlow<Boolean> = _refreshing.asStateFlow()

    private val _endingRide = MutableStateFlow(false)
    val endingRide: StateFlow<Boolean> = _endingRide.asStateFlow()

    private val _showingDialog = MutableStateFlow(false)
    @JvmField val isShowingDialog: MutableStateFlow<Boolean> = _showingDialog
    private val showingDialog: StateFlow<Boolean> = _showingDialog.asStateFlow()

    // True while any of the flags above is set
    val loading: Flow<Boolean> = combine(
        locating, refreshing, endingRide, showingDialog
    ) { isLoc, isRef, isEnd, isDialog ->
        isLoc || isRef || isEnd || isDialog
    }

    fun onEndRideButtonClick(scope: CoroutineScope, vehicleId: Int) {
        // Location is read once, at click time, and may be null, in which case the request is sent
        // without coordinates.
        val location = locationObserver.locationFlow.value

        // endingRide is set before the request and cleared in afterRequest, so loading reflects an
        // end-ride call in progress.
        actionRunner.launchRequest(
            scope = scope,
            onStart = {
                _endingRide.value = true
            },
            request = {
                rideRepository.getVehicleStatusEndingRide(
                    scooterId = vehicleId,
                    userLongitude = location?.longitude,
                    userLatitude = location?.latitude,
                )
            },
            onSuccess = { response ->
                if (response.isAvailable == true && response.vehicle != null) {
                    // Only reached when the vehicle is available and present; any other
                    // combination, including isAvailable being null, goes to the error dialog.
                    val vehicle = response.vehicle
                    navigator.sendEvent(
                        HomeDestinations.createEndRideDestination(
                            args = EndRideArgs(
                                vehicleId = vehicle.id,
                                controlFlow = "SHARING",
                                title = vehicle.name,
                                cydeZoTexts = response.cydeZoTexts,
                            )
                        )
                    )
                    // Gives the end-ride navigation event time to be handled before afterRequest
                    // clears the endingRide flag, so loading stays true until then.
                    delay(100L)
                } else {
                    // A missing server message still opens the error dialog, with an empty
                    // message.
                    val message = response.message ?: ""
                    navigator.sendEvent(
                        ApiErrorDialogRoute.createRoute(
                            args = ApiErrorDialogArgs(message = message)
                        )
                    )
                }
            },
            onFinish = {
                _endingRide.value = false
            }
        )
    }

    /**
     * The card's start button on a vehicle that is not the rider's ride: the card refreshes
     * (StartRideStateSetter) while [vehicleId]'s status is asked for; a vehicle the rider may take
     * opens the start-ride screen with [paymentMethodId] and [addonIds], as a repeated code for the
     * selected vehicle does (vehicleStatusCoroutine), and a refusal goes where the status sends it.
     */
    @Suppress("UNCHECKED_CAST")
    fun onStartRideClick(scope: CoroutineScope, vehicleId: Int, paymentMethodId: String?, addonIds: List<Int>) {
        val location = locationObserver.locationFlow.value
        actionRunner.launchRequest(
            scope = scope,
            onStart = StartRideStateSetter(this, null) as suspend () -> Unit,
            request = { rideRepository.getVehicleStatus(vehicleId, null, location?.longitude, location?.latitude, null) },
            onSuccess = { status ->
                sharingPreferences.handleResponse(status) { vehicle ->
                    navigator.sendEvent(createRoute(StartRideArgs("SHARING", vehicle.id, vehicle.name, paymentMethodId, addonIds)))
                }
            },
            onFinish = { _refreshing.value = false },
        )
    }

    // The rider's own ride from its card: pause and continue (the card's lock button), and the
    // help and add-ons info (pricing) entries, each run through the first commit's steps in app.ride.

    /** Pauses the rider's ride on [vehicleId]; home gets the paused state back. */
    @Suppress("UNCHECKED_CAST")
    fun lockVehicle(vehicleId: Int) {
        actionRunner.launchRequest(
            scope = viewModelScope,
            onStart = PauseRideCoroutine(this, null) as suspend () -> Unit,
            request = { PauseRideCoroutine2(this, vehicleId)() },
            onSuccess = PauseRideResultCoroutine(this, vehicleId, null) as suspend (Unit) -> Unit,
            onFinish = { ClearStateAction(this)() },
        )
    }

    /** Continues the rider's paused ride on [vehicleId]; a refusal opens insufficient funds or the server's message. */
    @Suppress("UNCHECKED_CAST")
    fun unlockVehicle(vehicleId: Int) {
        actionRunner.launchRequest(
            scope = viewModelScope,
            onStart = ContinueRideStateSetter(this, null) as suspend () -> Unit,
            request = ContinueRideStep(this, vehicleId)::invoke,
            onSuccess = ContinueRideResultHandler(this, vehicleId, null) as suspend (ContinueRideResponse) -> Unit,
            onFinish = { VehicleCardDismissAction(this)() },
        )
    }

    /** Opens support about [vehicle]. */
    fun onHelpClick(vehicle: Vehicle) = OpenSupportAction(this, vehicle)()

    /** Opens [vehicle]'s pricing, which lists its add-ons' prices. */
    fun onAddonsInfoClick(vehicle: Vehicle) = OpenPricingAction(this, vehicle)()

    // ---- Reservation: the card's reserve/cancel button, the dialogs' results and their requests ----

    /** The rider's last location, read once when a reservation is sent (NavigationLocationHandler). */
    val lastLocation: StateFlow<Location?> get() = locationObserver.locationFlow

    /** The card's reserve button: opens the reservation dialog for [vehicle] (ReserveVehicleAction). */
    fun onReserveClick(vehicle: Vehicle) = ReserveVehicleAction(this, vehicle)()

    /** The card's button on the reserved vehicle: opens the cancel dialog, which closes itself when the reservation runs out. */
    fun onCancelReservationClick() {
        val reservation = rideRepository.rideState.value ?: return
        navigator.sendEvent(buildRoute(CancelReservationArgs(SystemClock.elapsedRealtime() + reservation.remainingMillis())))
    }

    /**
     * Hands what the reservation dialog (ReserveVehicleEvent) and the cancel dialog send back to
     * home on to NavigationLocationHandler and NavigationDialogHandler, in [scope]; the ride home
     * hands on to be ended (EndRideEvent, from insufficient funds) ends through NavigationResultHandler.
     */
    @Suppress("UNCHECKED_CAST")
    fun collectNavigationResults(scope: CoroutineScope) {
        val home = navigator.savedStateHandle("homeRoute")
        home.observe(NavigationResult.ReservationNavigationResult, scope, NavigationLocationHandler(this, null) as suspend (Any?) -> Unit)
        home.observe(NavigationResult.CancelReservationNavigationResult, scope, NavigationDialogHandler(this, null) as suspend (Any?) -> Unit)
        home.observe(NavigationResult.EndRideEvent, scope, NavigationResultHandler(this, scope, null) as suspend (Any?) -> Unit)
    }

    /**
     * Reserves [vehicleId] from [location]: the card shows loading (ReserveVehicleCoroutine) while
     * ReserveVehicleJob asks the server, ReserveResponseHandler routes its answer and ResetFlagAction2
     * ends the loading.
     */
    @Suppress("UNCHECKED_CAST")
    fun reserveVehicle(scope: CoroutineScope, vehicleId: Int, location: LatLng?) = actionRunner.launchRequest(
        scope = scope,
        onStart = ReserveVehicleCoroutine(this, null) as suspend () -> Unit,
        request = ReserveVehicleJob(this, vehicleId, location)::reserve,
        onSuccess = { response -> ReserveResponseHandler(this, vehicleId).handle(response) },
        onFinish = { ResetFlagAction2(this)() },
    )

    /** Cancels the rider's reservation (CancelReservationAction); ReservationCanceledAction tells home and ends the loading. */
    @Suppress("UNCHECKED_CAST")
    fun cancelReservation(scope: CoroutineScope) = actionRunner.launchRequest(
        scope = scope,
        onStart = CancelReservationCoroutine(this, null) as suspend () -> Unit,
        request = { CancelReservationAction(this)() },
        onFinish = { ReservationCanceledAction(this)() },
    )
}
