/*
 * Backs the start-ride screen: it parses its arguments from saved state, loads the short start
 * tutorial for the vehicle and logs which tutorial kind is shown. It also turns clicks into a
 * start-ride request or navigation events. Property order matters because tutorialState and the
 * init block both read args, which must be set first.
 */
package tormevan.app.ui.screens.startride

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import analytics.Analytics
import api.ApiClientHolder
import app.navigation.NavigationAction
import app.startride.StartRideDismissAction
import app.startride.handleStartRideResult
import app.startride.startRideClick
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.viewModelScope
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider
import kotlinx.coroutines.flow.SharingStarted
import tormevan.app.location.RiderLocationObserver
import app.tutorial.TutorialRepository
import app.usecases.PaymentMethodNavigator
import app.vehicle.model.VehicleRepository
import com.squareup.moshi.Moshi
import tormevan.app.ui.screens.support.SupportArgs

class StartRideViewModel(
    savedStateHandle: SavedStateHandle,
    rideRepository: TutorialRepository,
    private val locationObserver: RiderLocationObserver,
    val rideStatusSource: VehicleRepository,
    val repository: Navigator,
    val localizationRepository: LocalizationFlowProvider,
    private val scope: ApiClientHolder,
    val clock: PaymentMethodNavigator
) : ViewModel() {

    val args: StartRideArgs =
        (savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set"))
            .let { Uri.decode(it) }
            .let { Moshi.Builder().build().adapter(StartRideArgs::class.java).fromJson(it) as StartRideArgs }

    /**
     * WhileSubscribed(5000) keeps the fetch running five seconds after the last collector leaves,
     * so a brief resubscription reuses it. Until the first emission, collectors see Loading.
     */
    val tutorialState =
        rideRepository
            .fetchShortTutorial(args.vehicleId, "START")
            .map { TutorialState.Success(it.steps) }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = TutorialState.Loading,
            )

    /**
     * Set to true when a start request begins. The screen reads it through the read-only loading
     * view.
     */
    val loadingFlow = MutableStateFlow(false)
    val loading = loadingFlow.asStateFlow()

    /**
     * Any controlFlow other than SHARING or RENTAL logs nothing.
     */
    init {
        // Report which kind of ride tutorial is shown
        when (args.controlFlow) {
            "SHARING" -> Analytics.getInstance().log("share_short_tutorial")
            "RENTAL" -> Analytics.getInstance().log("rent_short_tutorial")
        }
    }

    /**
     * Starts the ride at the rider's last known position; the answer goes back to the screen that
     * opened this one, or opens what the refusal asks for.
     */
    fun onStartRideClick() {
        // Null when the observer has no position yet, and the null is passed on to startRideClick
        // unchanged.
        val location = locationObserver.locationFlow.value?.let { LatLng(it.latitude, it.longitude) }
        scope.launchRequest(
            viewModelScope,
            onStart = { loadingFlow.value = true },
            request = { startRideClick(this, location) },
            onSuccess = { handleStartRideResult(this, it) },
            onFinish = { StartRideDismissAction(this)() },
        )
    }

    fun onSupportClick() {
        // Forwards only controlFlow and title to the support screen.
        val json = Moshi.Builder().build().adapter(SupportArgs::class.java).toJson(SupportArgs(args.controlFlow, args.title))
        // Before Uri.encode runs, % and + are escaped by hand, so they end up encoded twice: "50%"
        // becomes "50%25" and then "50%2525".
        repository.sendEvent(
            NavigationAction.NavigateToAction(
                "supportRoute/{argumentPlaceholder}".replace("{argumentPlaceholder}", Uri.encode(json.replace("%", "%25").replace("+", "%2B"))),
            ),
        )
    }

    fun onBackButtonClick() {
        // Targets this screen's route by its pattern with the placeholder left in, not by the
        // filled-in route.
        repository.sendEvent(NavigationAction.PopBackStackUpToAction("startRideRoute/{argumentPlaceholder}", true))
    }
}
