package tormevan.app.ui.screens.scanid

import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.navigation.ToastData
import app.navigation.ToastManager
import app.network.RideContext
import core.data.localization.LocalizationFlowProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import navigation.NavigationResultKey
import core.ui.base.Container
import app.ui.state.BaseStateViewModel

class ScanIdViewModel(
    val localizationProvider: LocalizationFlowProvider,
    private val settingsRepository: RideContext,
    private val imageStore: ToastManager
) : BaseStateViewModel<ScanIdViewModel.ScanIdViewState>() {
    /**
     * Mutable and public, so any holder can add or clear files here; the state does not track this
     * list.
     */
    val pendingImages = mutableListOf<File>()

    // Events go through BaseViewModel's buffered channel and eventFlow.

    lateinit var navigator: Navigator

    /** Each file emitted here receives the next picture the camera takes. */
    val takePictureFlow = MutableSharedFlow<File>()

    override val container get() = uiState
    val uiState: Container<ScanIdViewState> = Container(viewModelScope, ScanIdViewState(), { context ->
        // Start-up work runs in a scope built from the context handed over by the container.
        CoroutineScope(context).launch { observeSettings() }
        // A confirmed no-camera dialog closes this screen as well.
        CoroutineScope(context).launch {
            navigator.getSavedStateHandleFromBackStackEntrySafely("scanIdRoute")
                .getStateFlow<Boolean?>(NavigationResultKey.NoCameraFoundNavigationResult.name, null)
                .filterNotNull()
                .collect { onBackButtonClick() }
        }
    })

    fun onBackButtonClick() {
        navigator.sendEvent(NavigationAction.PopBackStackUpToAction("scanIdRoute", true))
    }

    fun onFlashButtonClick() = reduce(null, ToggleFlash)

    fun onSwitchCameraClick() = reduce(null, ToggleCameraBack)

    fun onImageSaved(path: String) = reduce(null, SetImageFile(File(path)))

    fun onRetakeButtonClick() = reduce(null, ResetState)

    fun onTakePictureError(exception: Exception) {
        imageStore.sendEvent(ToastData(exception.message ?: exception.toString()))
    }

    fun onCameraPermissionDenied() {
        navigator.sendEvent(NavigationAction.NavigateToAction("noCameraFoundRoute"))
    }

    /**
     * Keeps the picture under review; after the last step the pictures go back to registration,
     * otherwise the next step starts.
     */
    fun onNextClick() {
        val state = uiState.state.value
        val image = state.image ?: return
        pendingImages += image
        if (state.showDoneButton) {
            navigator.sendEvent(
                NavigationAction.PopBackStackUpToAction(
                    "scanIdRoute", true,
                    NavigationAction.NavigationResultItem(ArrayList(pendingImages), DOCUMENTS_RESULT, "registrationRoute"),
                ),
            )
        } else {
            reduce(null, IncrementStep)
        }
    }

    companion object {
        /** The key under which the taken pictures are handed back to registration. */
        const val DOCUMENTS_RESULT = "ScanIdDocumentsResult"
    }

    private fun observeSettings() {
        // Collection lives in viewModelScope, so it stops when the view model is cleared, not with
        // the launching scope.
        viewModelScope.launch {
            settingsRepository.getSettingsState()
                .collect { settings ->
                    settings?.let { jsonSettings ->
                        reduce(null) {
                            copy(documentUploadCount = jsonSettings.documentUploadCount)
                        }
                    }
                }
        }
    }

    data class ScanIdViewState(
        val image: File? = null,
        val currentStep: Int = 1,
        val documentUploadCount: Int = 1,
        val showDoneButton: Boolean = false,
        val isFlashOn: Boolean = false,
        val isCameraBack: Boolean = true,
        val generalErrorMessage: String = "",
        val dialog: Any? = null
    ) : Container.State
}
