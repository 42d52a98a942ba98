/*
 * Holds the state of a taxi ride request screen in five mutable flows and combines them into one
 * UI state, which stays null until both a class response and a place list are present.
 * requestTaxiClasses fetches the classes offered for the places and the optional scheduled date
 * and time. On success, onTaxiClassesLoaded stores the places, keeps or replaces the selected
 * class, hands the payment method to the navigator and publishes the response. requestRide returns
 * early until places and a class are set, so it acts only after a class load. Both requests share
 * one job slot, and reset cancels it and clears every flow.
 */
package tormevan.app.ui.screens.home.taxi

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import app.navigation.Navigator
import api.ApiClientHolder
import core.data.localization.LocalizationFlowProvider
import core.ui.apierror.ApiErrorDialogRoute
import tormevan.app.data.taxi.Place
import tormevan.app.data.taxi.TaxiClassesResponseError
import tormevan.app.data.taxi.TaxiClassesResponseSuccess
import tormevan.app.location.RiderLocationObserver
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs
import app.taxi.TaxiRepository
import taxicalendar.ScheduledDateTime
import app.usecases.ApiErrorNavigator
import app.usecases.PaymentMethodNavigator
import app.ui.taxi.HideFlagSetter
import app.ui.taxi.RequestTaxiRideClickContinuation

class RequestTaxiRide(
    val navigator: Navigator,
    private val launcher: ApiClientHolder,
    val taxiRepository: TaxiRepository,
    val resultNavigator: PaymentMethodNavigator,
    val locationObserver: RiderLocationObserver,
    val preferences: LookingForTaxiController,
    val featureFlags: LocalizationFlowProvider,
    val stateStore: ApiErrorNavigator
) {

    val selectedClassId = MutableStateFlow<Int?>(null)
    val taxiClassesResponse = MutableStateFlow<TaxiClassesResponseSuccess?>(null)
    val places = MutableStateFlow<List<Place>?>(null)
    val isLoading = MutableStateFlow(false)
    val scheduledDateTime = MutableStateFlow<ScheduledDateTime?>(null)

    /**
     * Re-emits on any change to the five flows. Each route point supplies latitude at index 0 and
     * longitude at index 1, so [52.1, 4.3] becomes LatLng(52.1, 4.3). isScheduled follows the
     * response's scheduledData, not the scheduledDateTime flow.
     */
    val uiState = combine(
        flow = taxiClassesResponse,
        flow2 = places,
        flow3 = isLoading,
        flow4 = selectedClassId,
        flow5 = scheduledDateTime,
        transform = { success, places, isLoading, selectedClassId, scheduledDateTime ->
            val response = success
            val currentPlaces = places
            if (response == null || currentPlaces == null) return@combine null
            TaxiHomeUiState.Ready(
                places = currentPlaces,
                classes = response.classes,
                selectedClassId = selectedClassId,
                isLoading = isLoading,
                pathPoints = response.routePoints.map({ LatLng(it[0], it[1]) }),
                isScheduled = response.scheduledData != null,
                formattedScheduledDateTime = scheduledDateTime?.let {
                    val date = it.date
                    val time =
                        it.time
                    // A value with only a date or only a time yields no text; with title "Today"
                    // and formattedTime "14:30" the text is "Today, 14:30".
                    if (date == null || time == null) return@let null
                    "${date.title}, ${time.formattedTime}"
                },
                pricingInfo = response.scheduledData?.pricingInfo
            )
        })

    /**
     * Shared by requestTaxiClasses and requestRide, so starting either one cancels whichever of
     * them is still running.
     */
    private var requestJob: Job? = null

    fun requestTaxiClasses(
        scope: CoroutineScope,
        places: List<Place>,
        onSuccess: () -> Unit,
        onFinished: () -> Unit,
    ) {
        // Read once before launching, so a date or time changed while the request runs does not
        // alter what this request sends.
        val value = scheduledDateTime.value
        requestJob?.cancel()
        requestJob = launcher.launchRequest(
            scope,
            onStart = { this.isLoading.value = true },
            request = {
                taxiRepository.taxiClasses(
                    places.map({ it.token }),
                    value?.date?.value,
                    value?.time?.time
                )
            },
            onSuccess = { result ->
                if (result is TaxiClassesResponseError) {
                    // An error response opens the dialog and leaves every flow untouched, so
                    // earlier classes stay in uiState and onSuccess is not called.
                    navigator.sendEvent(
                        ApiErrorDialogRoute.createRoute(
                            ApiErrorDialogArgs(
                                message = result.message,
                                title = result.title,
                                emoji = "⚠️"
                            )
                        )
                    )
                } else if (result is TaxiClassesResponseSuccess) {
                    // State is stored before the caller's onSuccess runs, so the caller already
                    // sees the new places and classes.
                    onTaxiClassesLoaded(places, result)
                    onSuccess()
                }
            },
            onFinish = {
                this.isLoading.value = false
                onFinished()
            }
        )
    }

    /**
     * With selection 3 and classes of ids [1, 2], the selection becomes 2; with selection 2 it
     * stays 2.
     */
    fun onTaxiClassesLoaded(places: List<Place>, response: TaxiClassesResponseSuccess) {
        this.places.value = places
        val classes = response.classes
        // Keep the current selection while it is still offered, otherwise fall back to the last class
        if (!classes.any({ it.id == selectedClassId.value })) {
            // When the response carries no classes, the selection is cleared to null. A selection
            // that is still null also falls into this branch.
            selectedClassId.value = classes.lastOrNull()?.id
        }
        val paymentMethod = response.paymentMethod
        // The payment method from the response is set as a navigation result under this key for
        // the home route on every successful load.
        navigator.setResult(
            value = paymentMethod,
            key = "SelectedPaymentMethodResult",
            route = "homeRoute"
        )
        // Set last, so the first Ready state after a reset already carries the new places and
        // selection.
        taxiClassesResponse.value = response
    }


    /**
     * Requests the ride in the selected class through the places, now or for the chosen date and
     * time; the answer is handled by RequestTaxiRideClickContinuation, which hands [onResult] the
     * search time of a ride now (null for one booked for later).
     */
    fun requestRide(scope: CoroutineScope, onResult: (Int?) -> Unit) {
        // Both early returns skip onResult entirely, so the caller gets no callback when places or
        // a class are missing.
        val places = places.value ?: return
        val classId = selectedClassId.value ?: return
        val scheduled = scheduledDateTime.value
        requestJob?.cancel()
        // Places, class and schedule are captured now, so later changes to the flows do not alter
        // this request.
        requestJob = launcher.launchRequest(
            scope,
            onStart = { this.isLoading.value = true },
            request = { taxiRepository.requestRide(places.map { it.token }, classId, scheduled?.date?.value, scheduled?.time?.time) },
            onSuccess = { RequestTaxiRideClickContinuation(this, onResult, scope)(it) },
            onFinish = { HideFlagSetter(this).invoke() }
        )
    }

    fun reset() {
        // Cancels first, then clears all five flows, which makes uiState emit null.
        requestJob?.cancel()
        selectedClassId.value = null
        taxiClassesResponse.value = null
        this.isLoading.value = false
        places.value = null
        scheduledDateTime.value = null
    }
}
