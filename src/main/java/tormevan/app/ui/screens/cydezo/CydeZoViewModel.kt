package tormevan.app.ui.screens.cydezo

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import api.ApiClientHolder
import com.onesignal.s1_2
import com.squareup.moshi.Moshi
import app.cydezo.ClearErrorAction
import app.cydezo.EndRideCoroutine
import app.cydezo.EndRideResultHandler
import java.io.File
import json.ArgumentDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.location.BelmeTraRoute
import app.navigation.ToastManager
import app.network.LocalizationFetcher
import app.network.RideContext
import tormevan.app.location.RiderLocationObserver
import tormevan.app.ui.screens.belmetra.BelmeTraArgs
import core.ui.base.Container
import app.vehicle.model.VehicleRepository
import app.ui.state.BaseStateViewModel

class CydeZoViewModel(
    savedStateHandle: SavedStateHandle,
    private val photoRepository: LocalizationFetcher,
    private val errorReporter: RideContext,
    private val riderLocationObserver: RiderLocationObserver,
    private val flowLauncher: ApiClientHolder,
    private val navigator: VehicleRepository,
    private val analytics: ToastManager
) :  BaseStateViewModel<CydeZoViewModel.ViewState>() {

    val argsValue: CydeZoArgs

    init {
        val uriOrNullString: String? = savedStateHandle["argumentPlaceholder"]
        val uriOrNull = uriOrNullString ?: throw Throwable("argumentPlaceholder not set")
        argsValue = s1_2.d(Moshi.Builder(), CydeZoArgs::class.java, ArgumentDecoder.decode(uriOrNull))!!
    }

    val photoFiles = MutableStateFlow(listOf<File>())
    val photoFilesState : StateFlow<List<File>> = photoFiles.asStateFlow()

    private val eventChannel = Channel<Unit>(
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val eventFlow2: Flow<Unit> = eventChannel.receiveAsFlow()

    val locationOutDatedResultKey = "locationOutDatedResultCode"

    override val viewStateStore = Container(
        viewModelScope,
        tormevan.app.ui.screens.cydezo.CydeZoViewModel.ViewState(),
        onCreate = { initialState ->
            CoroutineScope(initialState).launch(
                block = tormevan.app.ui.screens.cydezo.CydeZoNavigationHandler(this))
                })

    data class ViewState(
        val image: File? = null,
        val currentStep: Int = 1,
        val showDoneButton: Boolean = false,
        val doneButtonLoading: Boolean = false,
        val showDialog: Boolean = false,
        val generalErrorMessage: String = "",
        val takePictureButtonLoading: Boolean = false,
        val dialog: Any? = null
    ) :  Container.State

    fun replacePhotoAt(stepNumber: Int) {
        val photos = photoFiles.value
        if (stepNumber > photos.size + 1) return
        val state = state.value
        if(state.image == null) return
        reduce(null, tormevan.app.ui.screens.cydezo.CydeZoViewModel.PhotoSlotUpdate(stepNumber - 1, photos, this, stepNumber))
    }

    private class PhotoSlotUpdate(
        private val index: Int,
        private val photos: List<File>,
        private val model: CydeZoViewModel,
        private val stepNumber: Int
    ) : (tormevan.app.ui.screens.cydezo.CydeZoViewModel.ViewState) -> tormevan.app.ui.screens.cydezo.CydeZoViewModel.ViewState {
        override fun invoke(state: tormevan.app.ui.screens.cydezo.CydeZoViewModel.ViewState): tormevan.app.ui.screens.cydezo.CydeZoViewModel.ViewState {
            val photo = if (index < photos.size) photos[index] else null
            val showDone = photos.size == model.argsValue.cydeZoTexts.size
            return state.copy(image = photo, currentStep = stepNumber, showDoneButton = showDone)
        }
    }

    companion object {
        fun requireLocation(model: tormevan.app.ui.screens.cydezo.CydeZoViewModel) {
            model.getStateHolder().navigate(BelmeTraRoute.create(BelmeTraArgs("alert_use_end_current_location")))
            model.reduce(null, tormevan.app.ui.screens.cydezo.ClearStateOnCancel)
        }

        fun submitWithCurrentLocation(model: tormevan.app.ui.screens.cydezo.CydeZoViewModel) {
            val current = model.riderLocationObserver.locationFlow.value
            val latLng = current?.let { ec.b_2.H(it) }
            val coroutine = EndRideCoroutine(model, latLng, current)
            val resultHandler = EndRideResultHandler(model)
            val action = ClearErrorAction(model)
            model.flowLauncher.execute(
                model.viewModelScope,
                tail = coroutine,
                resultHandler = resultHandler,
                action = action
            )
        }
    }

}
