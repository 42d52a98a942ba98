package tormevan.app.ui.screens.endride

import actions.observeActionData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import codec.decodeArgument
import com.onesignal.s1_2
import geo.toLatLng
import json.JsonParser
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.navigation.Navigator
import network.ApiClientHolder
import results.NavigationResultType
import app.network.LocalizationFetcher
import app.network.RideContext
import tormevan.app.data.tutorial.ShortTutorial
import tormevan.app.location.RiderLocationObserver
import tormevan.app.ui.screens.belmetra.BelmeTraArgs
import app.location.BelmeTraRoute
import app.tutorial.RideRepository
import app.vehicle.model.VehicleRepository

class EndRideViewModel(
    savedStateHandle: SavedStateHandle,
    tutorialRepository: RideRepository,
    private val locationObserver: RiderLocationObserver,
    private val rideRepository: VehicleRepository,
    private val navigator: Navigator,
    private val rideDataStore: LocalizationFetcher,
    private val rideActionLauncher: ApiClientHolder,
    private val ridePolicy: RideContext
) : ViewModel() {
    // Expect the Argument str from the encoded part of the route for this view.
    private val args: EndRideArgs = s1_2.d(
        JsonParser.Builder(),
        EndRideArgs::class.java,
        decodeArgument(savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set"))
    )
    private val locationOutdatedResultCode = "locationOutDatedResultCode"
    val uiState: StateFlow<TutorialUiState> = tutorialRepository.fetchShortTutorial(
        args.vehicleId,
        "END"
    ).asSuccess()
        .onStart {
            // Listens for the result of the API error dialog while the state is collected.
            CoroutineScope(coroutineContext).launch {
                navigator.getSavedStateHandle<String>("endRideRoute/{argumentPlaceholder}")
                    .observeActionData(NavigationResultType.ApiErrorNavigationResult, this) { result ->
                        if (result.actionCode == locationOutdatedResultCode) {
                            openBelmeTraScreen()
                        } else {
                            endRideAtCurrentLocation()
                        }
                    }
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = TutorialUiState.Loading
        )

    private fun Flow<ShortTutorial>.asSuccess(): Flow<TutorialUiState.Success> {
        return TutorialStepsFlow(this)
    }
    private val _showLocationPrompt = MutableStateFlow(false)
    val showLocationPromptFlow: StateFlow<Boolean> = _showLocationPrompt.asStateFlow()

    private fun endRideAtCurrentLocation() {
        val location = locationObserver.location.value
        val latLng = location?.toLatLng()
        rideActionLauncher.run(
            scope = viewModelScope,
            sideEffect = { token ->
                rideRepository.endRide(
                    token = token,
                    vehicleId = args.vehicleId,
                    latitude = latLng?.latitude,
                    longitude = latLng?.longitude,
                    accuracy = location?.accuracy
                )
            },
            onSuccess = { ridePayment ->
                ridePolicy.stopLocationService()
                rideDataStore.updateRidePayment(ridePayment)
            },
            onDismissRetry = {
                navigator.pop()
            },
        )
    }

    private fun openBelmeTraScreen() {
        val args = BelmeTraArgs("alert_use_end_current_location")
        val currentRoute = BelmeTraRoute.buildRoute(args)
        navigator.sendEvent(currentRoute)
        _showLocationPrompt.value = false
    }
}
