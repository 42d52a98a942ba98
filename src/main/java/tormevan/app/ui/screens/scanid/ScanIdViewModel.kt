package tormevan.app.ui.screens.scanid

import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.navigation.ToastManager
import app.network.LocalizationFetcher
import app.network.RideContext
import core.ui.base.Container
import app.ui.state.BaseStateViewModel

class ScanIdViewModel(
    private val repository: LocalizationFetcher,
    private val settingsRepository: RideContext,
    private val imageStore: ToastManager
) : BaseStateViewModel<ScanIdViewModel.ScanIdViewState>() {
    /**
     * Mutable and public, so any holder can add or clear files here; the state does not track this
     * list.
     */
    val pendingImages = mutableListOf<File>()

    /**
     * Buffered channel lets events be sent before a collector attaches; receiveAsFlow hands each
     * event to one collector only.
     */
    private val events = Channel<Any>(Channel.BUFFERED)
    val eventFlow = events.receiveAsFlow()

    override fun getStateHolder() = uiState
    val uiState: Container<ScanIdViewState> = Container(viewModelScope, ScanIdViewState(), { context ->
        // Start-up work runs in a scope built from the context handed over by the container.
        CoroutineScope(context).launch { observeSettings() }
    })

    private fun observeSettings() {
        // Collection lives in viewModelScope, so it stops when the view model is cleared, not with
        // the launching scope.
        viewModelScope.launch {
            settingsRepository.settingsFlow()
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
