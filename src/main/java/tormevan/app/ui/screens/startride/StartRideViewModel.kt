package tormevan.app.ui.screens.startride

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import api.ApiClientHolder
import com.onesignal.q4_2
import com.onesignal.s1_2
import ec.asStateFlow
import ec.map
import ec.stateIn
import gc.MutableStateFlow
import json.JsonCodec
import app.barcode.viewModelScope
import app.navigation.Navigator
import app.network.LocalizationFetcher
import pr.SharingStarted
import tormevan.app.location.RiderLocationObserver
import app.tutorial.RideRepository
import app.usecases.PaymentMethodNavigator
import app.vehicle.model.VehicleRepository
import com.squareup.moshi.Moshi

class StartRideViewModel(
    savedStateHandle: SavedStateHandle,
    rideRepository: RideRepository,
    private val locationObserver: RiderLocationObserver,
    private val rideStatusSource: VehicleRepository,
    private val repository: Navigator,
    private val tracker: LocalizationFetcher,
    private val scope: ApiClientHolder,
    private val clock: PaymentMethodNavigator
) : ViewModel() {

    val args: StartRideArgs =
        (savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set"))
            .let { JsonCodec.decode(it) }
            .let { s1_2.d(Moshi.Builder(), StartRideArgs::class.java, it) as StartRideArgs }

    val tutorialState =
        rideRepository
            .shortTutorialsFetcher
            .getData(args.vehicleId)
            .asFlow()
            .map { TutorialState.Success(it.tutorialSteps) }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = TutorialState.Loading,
            )

    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    init {
        // Report which kind of ride tutorial is shown
        when (args.controlFlow) {
            "SHARING" -> q4_2.e("share_short_tutorial")
            "RENTAL" -> q4_2.e("rent_short_tutorial")
        }
    }

}
