/*
 * Drives the photo steps for ending a ride. The rider moves through steps up to the number of
 * texts in the decoded arguments, taking, retaking or revisiting pictures, and then submits them.
 * State changes go through reduce with small transform objects. The photo list itself lives in
 * photoFiles, which several of those transforms read and write directly. A picture is requested by
 * emitting a target file on takePictureFlow, and the outcome returns through onImageSaved or
 * onTakePictureError. The submission result navigates to the rating, opens an error dialog or
 * reopens a step, and the dialogs' answers come back as saved-state results observed from
 * onInitialState.
 */
package tormevan.app.ui.screens.cydezo

import android.content.Context
import android.net.Uri
import app.navigation.ToastData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import api.ApiClientHolder
import app.gesture.observe
import com.squareup.moshi.Moshi
import core.data.localization.LocalizationFlowProvider
import core.ui.apierror.ApiErrorDialogRoute
import core.ui.apierror.ApiErrorResponse
import core.ui.base.BaseViewModel
import endride.EndRideResult
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import androidx.navigation.navOptions
import app.navigation.NavigationAction
import ratenav.rateRideNavOptions
import app.navigation.Navigator
import app.navigation.ToastManager
import app.network.RideContext
import tormevan.app.data.vehicle.EndRideResponseError
import tormevan.app.data.vehicle.EndRideResponseSuccess
import tormevan.app.location.RiderLocationObserver
import tormevan.app.ui.screens.belmetra.BelmeTraArgs
import tormevan.app.ui.screens.rateride.RateRideArgs
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs
import core.ui.base.Container
import app.vehicle.model.VehicleRepository
import app.ui.state.BaseStateViewModel
import app.cydezo.OnNextClickCollector
import app.cydezo.CydeZoNavigationCollector
import app.cydezo.endRideCoroutine
import com.google.android.gms.maps.model.LatLng

class CydeZoViewModel(
    savedStateHandle: SavedStateHandle,
    val photoRepository: LocalizationFlowProvider,
    internal val errorReporter: RideContext,
    internal val riderLocationObserver: RiderLocationObserver,
    private val flowLauncher: ApiClientHolder,
    internal val navigator: VehicleRepository,
    private val analytics: ToastManager
) :  BaseStateViewModel<CydeZoViewModel.ViewState>() {

    val argsValue: CydeZoArgs

    init {
        // A missing route argument throws from init, so the view model cannot be built. The JSON
        // is URI-decoded before Moshi parses it, and a JSON null makes the !! throw.
        val uriOrNullString: String? = savedStateHandle["argumentPlaceholder"]
        val uriOrNull = uriOrNullString ?: throw Throwable("argumentPlaceholder not set")
        argsValue = Moshi.Builder().build().adapter(CydeZoArgs::class.java).fromJson(Uri.decode(uriOrNull))!!
    }

    /**
     * Index i holds the photo of step i + 1. The transforms replace the whole list rather than
     * mutating it, so every change reaches collectors.
     */
    val photoFiles = MutableStateFlow(listOf<File>())
    val photoFilesState : StateFlow<List<File>> = photoFiles.asStateFlow()

    /**
     * Sends never suspend: with the default capacity and DROP_OLDEST, only the latest unreceived
     * event is kept. receiveAsFlow hands each event to a single collector.
     */
    private val eventChannel = Channel<Unit>(
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val eventFlow2: Flow<Unit> = eventChannel.receiveAsFlow()

    /**
     * Given as resultCode to the error dialog when the location is outdated. The dialog's answer
     * is compared with it to choose between the location prompt and a resubmit.
     */
    val locationOutDatedResultKey = "locationOutDatedResultCode"

    /** Set by the view model factory after construction. */
    lateinit var sessionRepository: Navigator

    /**
     * Both observers read sessionRepository, which throws UninitializedPropertyAccessException if
     * the factory has not set it by then. They look up the entry by the exact route pattern string
     * that onBackButtonClick also uses.
     */
    override val container = Container(
        viewModelScope,
        tormevan.app.ui.screens.cydezo.CydeZoViewModel.ViewState(),
        onInitialState = { context ->
            // The API error dialog's answer: the location dialog for an outdated location, else
            // the ride is ended again where the rider is.
            sessionRepository.getSavedStateHandle("cydeZoRoute/{argumentPlaceholder}").observe(ApiErrorResultKey, CoroutineScope(context), { result ->
                if ((result as ApiErrorResponse).code == locationOutDatedResultKey) requireLocation(this) else submitWithCurrentLocation(this)
            })
            // A confirmed no-camera dialog closes this screen as well (CydeZoNavigationCollector pops it).
            @Suppress("UNCHECKED_CAST")
            val closeScreen = CydeZoNavigationCollector(this, null) as suspend (Any?) -> Unit
            sessionRepository.getSavedStateHandle("cydeZoRoute/{argumentPlaceholder}").observe(NoCameraFoundResultKey, CoroutineScope(context), closeScreen)
        })

    /**
     * currentStep counts from 1, so step n's photo is photoFiles[n - 1]. image is the photo on
     * screen and is null when the step has none.
     */
    data class ViewState(
        val image: File? = null,
        val currentStep: Int = 1,
        val showDoneButton: Boolean = false,
        val doneButtonLoading: Boolean = false,
        val showDialog: Boolean = false,
        val generalErrorMessage: String = "",
        val takePictureButtonLoading: Boolean = false,
        val isFlashOn: Boolean = false,
        val dialog: Any? = null
    ) :  Container.State

    /** Each file emitted here receives the next picture the camera takes. */
    val takePictureFlow = MutableSharedFlow<File>()

    /** The photos taken so far; the screen keeps the steps up to the highest count reachable. */
    val vehiclePhotos: StateFlow<List<File>> get() = photoFilesState

    fun onBackButtonClick() {
        sessionRepository.sendEvent(NavigationAction.PopBackStackUpToAction("cydeZoRoute/{argumentPlaceholder}", true))
    }

    fun onFlashButtonClick() = reduce(null) { copy(isFlashOn = !isFlashOn) }

    /** Asks the camera for the next picture, into a new file of the app's temporary image folder. */
    fun onTakePhotoButtonClick(context: Context) {
        // Loading is set before the file is emitted, and AppendPhotoUpdate or onTakePictureError
        // clears it again.
        reduce(null, SetTakePictureLoading)
        val directory = File(context.filesDir, "images_tmp").apply { mkdirs() }
        // The file name is the current time in milliseconds. The flow has no replay, so an
        // emission made while nothing collects is not kept.
        viewModelScope.launch { takePictureFlow.emit(File(directory, "${System.currentTimeMillis()}.jpg")) }
    }

    fun onImageSaved(path: String) = reduce(null, AppendPhotoUpdate(this, File(path)))

    fun onTakePictureError(exception: Exception) {
        reduce(null) { copy(takePictureButtonLoading = false) }
        // When the message is null, the exception's toString is shown instead.
        analytics.sendEvent(ToastData(exception.message ?: exception.toString()))
    }

    /**
     * The step number stays the same, so the next saved picture is inserted back at the index just
     * emptied.
     */
    fun onRetakeButtonClick() = reduce(null, RemovePhotoUpdate(this))

    fun onStepClick(step: Int) = replacePhotoAt(step)

    /**
     * The no-camera dialog's answer arrives under NoCameraFoundResultKey, observed in
     * onInitialState.
     */
    fun onCameraPermissionDenied() {
        sessionRepository.sendEvent(NavigationAction.NavigateToAction("noCameraFoundRoute"))
    }

    /**
     * The next step's photo; after the last one the ride ends, where the area's settings ask for
     * the rider's location only with the location permission and a known location.
     */
    fun onNextButtonClick(context: Context, scope: CoroutineScope) {
        // Before the done button shows, the button only advances a step. Afterwards it hands over
        // to OnNextClickCollector in the caller's scope, with a permission check bound to this
        // context.
        if (!container.state.value.showDoneButton) {
            reduce(null, AdvancePhotoUpdate(this))
            return
        }
        scope.launch { OnNextClickCollector(this@CydeZoViewModel, FineLocationPermissionCheck(context))(this) }
    }

    fun replacePhotoAt(stepNumber: Int) {
        val photos = photoFiles.value
        // A step can be at most one past the photos taken. With two photos, step 3 opens empty and
        // step 4 is ignored.
        if (stepNumber > photos.size + 1) return
        val state = container.state.value
        // Nothing happens while no image is shown. This also applies to a retake number sent by
        // the server.
        if(state.image == null) return
        // The photo list is captured now, not when the update is applied.
        reduce(null, tormevan.app.ui.screens.cydezo.CydeZoViewModel.PhotoSlotUpdate(stepNumber - 1, photos, this, stepNumber))
    }

    private class PhotoSlotUpdate(
        private val index: Int,
        private val photos: List<File>,
        private val model: CydeZoViewModel,
        private val stepNumber: Int
    ) : (tormevan.app.ui.screens.cydezo.CydeZoViewModel.ViewState) -> tormevan.app.ui.screens.cydezo.CydeZoViewModel.ViewState {
        override fun invoke(state: tormevan.app.ui.screens.cydezo.CydeZoViewModel.ViewState): tormevan.app.ui.screens.cydezo.CydeZoViewModel.ViewState {
            // A step with no photo yet shows no image.
            val photo = if (index < photos.size) photos[index] else null
            // Done shows only when every step has a photo. AdvancePhotoUpdate instead checks the
            // step number.
            val showDone = photos.size == model.argsValue.cydeZoTexts.size
            return state.copy(image = photo, currentStep = stepNumber, showDoneButton = showDone)
        }
    }

    /** Asks for the rider's location before the ride can end. */
    fun requireLocation() = requireLocation(this)

    /** Ends the ride where the rider is now. */
    fun submitWithCurrentLocation() = submitWithCurrentLocation(this)

    /**
     * Static forms that take the model, so the container's observers and the instance wrappers run
     * the same code.
     */
    companion object {
        fun requireLocation(model: tormevan.app.ui.screens.cydezo.CydeZoViewModel) {
            // The alert key is serialized and URI-encoded into the placeholder of the route
            // pattern.
            val json = Moshi.Builder().build().adapter(BelmeTraArgs::class.java).toJson(BelmeTraArgs("alert_use_end_current_location"))
            model.sessionRepository.sendEvent(NavigationAction.NavigateToAction("belmeTraRoute/{argumentPlaceholder}".replace("{argumentPlaceholder}", Uri.encode(json))))
            // Submission stops here, so the done button leaves its loading state.
            model.reduce(null, tormevan.app.ui.screens.cydezo.ClearStateOnCancel)
        }

        /**
         * Ends the ride with the photos taken, where the rider is: a success hands the ended ride
         * to home and opens its rating; a refusal shows the server's message and marks a photo to
         * retake when it names one.
         */
        fun submitWithCurrentLocation(model: tormevan.app.ui.screens.cydezo.CydeZoViewModel) {
            // The location is read once at this point. When it is null, endRideCoroutine gets null
            // for both the LatLng and the raw value.
            val current = model.riderLocationObserver.locationFlow.value
            // onStart sets the done button loading, and both onSuccess and onError clear it before
            // anything else.
            model.flowLauncher.launchRequest(
                model.viewModelScope,
                onStart = { model.reduce(null, SetDoneButtonLoading) },
                request = { endRideCoroutine(model, current?.let { LatLng(it.latitude, it.longitude) }, current) },
                onSuccess = { result ->
                    model.reduce(null, ClearStateOnRetake)
                    when (result) {
                        is EndRideResponseSuccess -> {
                            // The vehicle id is stored as a result for homeRoute under
                            // EndRideNavigationResult before navigating away.
                            model.sessionRepository.setResult(EndRideResult(model.argsValue.vehicleId), "EndRideNavigationResult", "homeRoute")
                            val json = Moshi.Builder().build().adapter(RateRideArgs::class.java)
                                .toJson(RateRideArgs(result.totalPaid, result.paymentInfo, result.rideId, model.argsValue.controlFlow))
                            // Percent and plus signs are escaped once before Uri.encode escapes
                            // the whole string. For example, "%" becomes "%25" and then "%2525",
                            // and two rounds of decoding bring it back to "%".
                            model.sessionRepository.sendEvent(
                                NavigationAction.NavigateToAction(
                                    "rateRideRoute/{argumentPlaceholder}".replace(
                                        "{argumentPlaceholder}", Uri.encode(json.replace("%", "%25").replace("+", "%2B")),
                                    ),
                                    // The rating opens over home (as the taxi home opens it): the ended ride's screens leave.
                                    navOptions(rateRideNavOptions),
                                ),
                            )
                        }
                        is EndRideResponseError -> {
                            // For an outdated location, the dialog's answer returns through
                            // ApiErrorResultKey and opens the location prompt; any other answer
                            // resubmits at the current location.
                            model.sessionRepository.sendEvent(
                                ApiErrorDialogRoute.createRoute(
                                    ApiErrorDialogArgs(
                                        message = result.message,
                                        resultCode = if (result.isUserLocationOutdated) model.locationOutDatedResultKey else null,
                                        // An outdated location's dialog shows the satellite dish (as EndRideResultHandler does).
                                        emoji = if (result.isUserLocationOutdated) "\ud83d\udce1" else null,
                                    ),
                                ),
                            )
                            // The server's photo number goes through the same checks as a step
                            // click in replacePhotoAt.
                            result.retakeImageNumber?.let(model::replacePhotoAt)
                        }
                    }
                },
                onError = {
                    model.reduce(null, ClearStateOnRetake)
                    false
                },
            )
        }
    }

    /**
     * Saved-state key under which onInitialState observes the API error dialog's answer.
     */
    internal object ApiErrorResultKey : BaseViewModel.StateKey {
        override val key = "apiErrorNavigationResult"
    }

    internal object NoCameraFoundResultKey : BaseViewModel.StateKey {
        override val key = "NoCameraFoundNavigationResult"
    }
}
