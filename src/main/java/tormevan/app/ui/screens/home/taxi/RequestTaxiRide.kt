package tormevan.app.ui.screens.home.taxi

import apierror.ApiErrorEvent
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import app.navigation.Navigator
import app.network.LocalizationFetcher
import requests.ApiClientHolder
import results.NavigationResult
import tormevan.app.data.taxi.Place
import tormevan.app.data.taxi.TaxiClassesResponseError
import tormevan.app.data.taxi.TaxiClassesResponseSuccess
import tormevan.app.location.RiderLocationObserver
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs
import app.taxi.TaxiRepository
import taxicalendar.ScheduledDateTime
import app.usecases.ApiErrorNavigator
import app.usecases.PaymentMethodNavigator

class RequestTaxiRide(
    private val navigator: Navigator,
    private val launcher: ApiClientHolder,
    private val taxiRepository: TaxiRepository,
    private val resultNavigator: PaymentMethodNavigator,
    private val locationObserver: RiderLocationObserver,
    private val preferences: LookingForTaxiController,
    private val featureFlags: LocalizationFetcher,
    private val stateStore: ApiErrorNavigator
) {

    private val selectedClassId = MutableStateFlow<Int?>(null)
    private val taxiClassesResponse = MutableStateFlow<TaxiClassesResponseSuccess?>(null)
    private val places = MutableStateFlow<List<Place>?>(null)
    private val isLoading = MutableStateFlow(false)
    private val scheduledDateTime = MutableStateFlow<ScheduledDateTime?>(null)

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
            TaxiScreenState.UiState(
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
                    // The text is shown only when both the date and the time are set. If either is
                    // missing, the field is null instead of a partial string.
                    if (date == null || time == null) return@let null
                    "${date.formattedDate}, ${time.formattedTime}"
                },
                pricingInfo = response.scheduledData?.pricingInfo
            )
        })

    private var requestJob: Job? = null

    fun requestTaxiClasses(
        scope: CoroutineScope,
        places: List<Place>,
        onSuccess: () -> Unit,
        onFinished: () -> Unit,
    ) {
        // The scheduled date and time are read once, before the request starts. A change made
        // while the request is in flight does not alter the request that has already been sent.
        val value = scheduledDateTime.value
        // Only one request is kept. Starting a new one cancels the previous one, so a slower,
        // older response cannot overwrite a newer one.
        requestJob?.cancel()
        requestJob = launcher.launchRequest(
            scope,
            onRequest = { this.isLoading.value = true },
            request = {
                taxiRepository.taxiClasses(
                    places = places.map({ it.name }),
                    date = value?.date?.date,
                    time = value?.time?.time
                )
            },
            onSuccess = { result ->
                if (result is TaxiClassesResponseError) {
                    // An error reply leaves places, the selected class and the stored response as
                    // they were, so any earlier result stays visible.
                    navigator.sendEvent(
                        ApiErrorEvent.create(
                            args = ApiErrorDialogArgs(
                                message = result.message,
                                title = result.title,
                                emoji = "⚠️"
                            )
                        )
                    )
                } else if (result is TaxiClassesResponseSuccess) {
                    onTaxiClassesLoaded(places, result)
                    onSuccess()
                }
            },
            onFinished = {
                this.isLoading.value = false
                onFinished()
            }
        )
    }

    fun onTaxiClassesLoaded(places: List<Place>, response: TaxiClassesResponseSuccess) {
        this.places.value = places
        val classes = response.classes
        // Keep the current selection while it is still offered, otherwise fall back to the last class
        if (!classes.any({ it.id == selectedClassId.value })) {
            // classes.last() throws NoSuchElementException when the response carries no classes,
            // so an empty list is not handled here. A selection that is still null also falls into
            // this branch.
            selectedClassId.value = classes.last().id
        }
        NavigationResult.PhoneNumberVerifiedNavigationResult
        val paymentMethod = response.paymentMethod
        // The payment method from the response is handed back under this key, with "homeRoute" as
        // the preserved route.
        navigator.setResult(
            value = paymentMethod,
            key = "SelectedPaymentMethodResult",
            preservedRoute = "homeRoute"
        )
        // The response is published last, after places and the selected class are set. uiState
        // stays null until both the response and the places are non-null, so its first emission
        // already carries a valid selection.
        taxiClassesResponse.value = response
    }


    fun reset() {
        // Cancelling first stops an in-flight request from setting the state again after it has
        // been cleared.
        requestJob?.cancel()
        selectedClassId.value = null
        taxiClassesResponse.value = null
        this.isLoading.value = false
        places.value = null
        scheduledDateTime.value = null
    }
}
