/*
 * Ends a ride from the end-ride screen and drives the navigation that follows. The route's JSON
 * argument is decoded once at construction, and its vehicle id and control flow feed every later
 * request and route. The END tutorial is loaded as UI state. While that state is collected, the
 * view model also listens for the API error dialog's result: an outdated-location code opens the
 * BelmeTra screen, and any other result retries ending the ride. Every end-ride outcome and the
 * BelmeTra jump reset the location prompt flag to false.
 */
package tormevan.app.ui.screens.endride

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.gesture.observe
import com.squareup.moshi.Moshi
import core.ui.apierror.ApiErrorDialogRoute
import core.ui.apierror.ApiErrorResponse
import core.ui.base.BaseViewModel
import endride.EndRideResult
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import androidx.navigation.navOptions
import app.navigation.NavigationAction
import ratenav.rateRideNavOptions
import app.navigation.Navigator
import api.ApiClientHolder
import core.data.localization.LocalizationFlowProvider
import app.network.RideContext
import tormevan.app.data.tutorial.ShortTutorial
import tormevan.app.data.vehicle.EndRideResponseError
import tormevan.app.data.vehicle.EndRideResponseSuccess
import tormevan.app.location.RiderLocationObserver
import tormevan.app.ui.screens.belmetra.BelmeTraArgs
import tormevan.app.ui.screens.rateride.RateRideArgs
import tormevan.app.ui.screens.support.SupportArgs
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs
import app.tutorial.TutorialRepository
import app.vehicle.model.VehicleRepository

class EndRideViewModel(
    savedStateHandle: SavedStateHandle,
    tutorialRepository: TutorialRepository,
    private val locationObserver: RiderLocationObserver,
    private val rideRepository: VehicleRepository,
    val navigator: Navigator,
    val localization: LocalizationFlowProvider,
    private val rideActionLauncher: ApiClientHolder,
    private val ridePolicy: RideContext
) : ViewModel() {
    // Expect the Argument str from the encoded part of the route for this view.
    val args: EndRideArgs = Moshi.Builder().build().adapter(EndRideArgs::class.java).fromJson(
        Uri.decode(savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set"))
    )!!
    /**
     * Tagged onto the error dialog only for outdated-location refusals. The listener compares the
     * returned code against this exact string.
     */
    private val locationOutdatedResultCode = "locationOutDatedResultCode"
    /**
     * Fetches the short tutorial for this vehicle with the END type and maps it to Success,
     * starting from Loading. WhileSubscribed(5000) keeps the upstream alive for five seconds after
     * the last collector leaves. A later restart runs onStart again.
     */
    val uiState: StateFlow<TutorialUiState> = tutorialRepository.fetchShortTutorial(
        args.vehicleId,
        "END"
    ).asSuccess()
        .onStart {
            // Listens for the result of the API error dialog while the state is collected.
            CoroutineScope(coroutineContext).launch {
                // Observes the end-ride route's saved state in the collecting coroutine's context,
                // so the listener stops with collection. Each restart registers it again. The
                // result is cast to ApiErrorResponse.
                navigator.getSavedStateHandle("endRideRoute/{argumentPlaceholder}")
                    .observe(ApiErrorResultKey, this, { result ->
                        if ((result as ApiErrorResponse).code == locationOutdatedResultCode) {
                            // The server rejected the location as outdated, so the location alert
                            // screen is opened instead of retrying.
                            openBelmeTraScreen()
                        } else {
                            // Any other code, including none, retries the end-ride request.
                            endRideAtCurrentLocation()
                        }
                    })
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = TutorialUiState.Loading
        )

    /**
     * Each ShortTutorial becomes a Success holding its steps.
     */
    private fun Flow<ShortTutorial>.asSuccess(): Flow<TutorialUiState.Success> {
        return TutorialStepsFlow(this)
    }
    /**
     * Cleared after every end-ride outcome and after the BelmeTra screen opens.
     */
    private val _showLocationPrompt = MutableStateFlow(false)
    val showLocationPromptFlow: StateFlow<Boolean> = _showLocationPrompt.asStateFlow()

    /**
     * Ends the ride where the rider is; a success hands the ended ride to home and opens its rating,
     * a refusal shows the server's message (an outdated location offers the location dialog).
     */
    fun endRideAtCurrentLocation() {
        // The location is read once, before the request. Without a fix, the coordinates go as null
        // and the timestamp as 0. The timestamp goes from milliseconds to whole seconds, so 5_999
        // ms becomes 5.
        val location = locationObserver.locationFlow.value
        // The launcher runs the request in viewModelScope. onSuccess receives the parsed response,
        // while onError only clears the prompt and returns false to the launcher.
        rideActionLauncher.launchRequest(
            viewModelScope,
            request = {
                rideRepository.endRide(
                    scooterId = args.vehicleId,
                    userLongitude = location?.longitude,
                    userLatitude = location?.latitude,
                    userLocationTimestamp = ((location?.time ?: 0L) / 1000L).toInt(),
                    parkProofFiles = emptyList(),
                )
            },
            onSuccess = { result ->
                when (result) {
                    is EndRideResponseSuccess -> {
                        // The ended vehicle's id is stored as a result on the home route's entry
                        // before the rating screen opens.
                        navigator.setResult(EndRideResult(args.vehicleId), "EndRideNavigationResult", "homeRoute")
                        // Builds the rating arguments from the server's payment and ride data plus
                        // this screen's control flow.
                        val json = Moshi.Builder().build().adapter(RateRideArgs::class.java)
                            .toJson(RateRideArgs(result.totalPaid, result.paymentInfo, result.rideId, args.controlFlow))
                        // % and + are escaped by hand before Uri.encode, so they end up encoded
                        // twice. For example, "5%" becomes "5%25" and then "5%2525".
                        navigator.sendEvent(
                            NavigationAction.NavigateToAction(
                                "rateRideRoute/{argumentPlaceholder}".replace(
                                    "{argumentPlaceholder}", Uri.encode(json.replace("%", "%25").replace("+", "%2B")),
                                ),
                                // The rating opens over home (as the taxi home opens it): the ended ride's screens leave.
                                navOptions(rateRideNavOptions),
                            ),
                        )
                    }
                    is EndRideResponseError -> navigator.sendEvent(
                        ApiErrorDialogRoute.createRoute(
                            ApiErrorDialogArgs(
                                message = result.message,
                                resultCode = if (result.isUserLocationOutdated) locationOutdatedResultCode else null,
                            ),
                        ),
                    )
                }
                _showLocationPrompt.value = false
            },
            onError = {
                _showLocationPrompt.value = false
                false
            },
        )
    }

    /**
     * The local args shadows the class's args and carries only the alert key.
     */
    private fun openBelmeTraScreen() {
        val args = BelmeTraArgs("alert_use_end_current_location")
        val json = Moshi.Builder().build().adapter(BelmeTraArgs::class.java).toJson(args)
        navigator.sendEvent(NavigationAction.NavigateToAction("belmeTraRoute/{argumentPlaceholder}".replace("{argumentPlaceholder}", Uri.encode(json))))
        _showLocationPrompt.value = false
    }

    /**
     * Unlike showLocationPromptFlow, this exposes the mutable flow itself, so callers can set the
     * flag.
     */
    val showLocationPrompt get() = _showLocationPrompt

    /**
     * Opens support with this ride's control flow and title, escaped the same way as the rating
     * route.
     */
    fun onSupportClick() {
        val json = Moshi.Builder().build().adapter(SupportArgs::class.java).toJson(SupportArgs(args.controlFlow, args.title))
        navigator.sendEvent(
            NavigationAction.NavigateToAction(
                "supportRoute/{argumentPlaceholder}".replace("{argumentPlaceholder}", Uri.encode(json.replace("%", "%25").replace("+", "%2B"))),
            ),
        )
    }

    /**
     * Pops back to the end-ride route and, with inclusive true, removes that route too.
     */
    fun onBackButtonClick() {
        navigator.sendEvent(NavigationAction.PopBackStackUpToAction("endRideRoute/{argumentPlaceholder}", true))
    }

    /**
     * Key under which the error dialog's result is read from the end-ride route's saved state.
     */
    private object ApiErrorResultKey : BaseViewModel.StateKey {
        override val key = "apiErrorNavigationResult"
    }
}
