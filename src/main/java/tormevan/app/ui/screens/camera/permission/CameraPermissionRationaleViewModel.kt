package tormevan.app.ui.screens.camera.permission

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import base.ApiCache as Clock
import app.network.LocalizationFetcher
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class CameraPermissionRationaleViewModel(
    private val repository: LocalizationFetcher,
    private val cameraRepository: Clock
) : ViewModel() {

    /**
     * Built on first access, not at construction. Starts as false, so the screen cannot tell
     * loading from camera disabled.
     */
    val uiState by lazy {
        cameraRepository.userProfile()
            .map { it.cameraEnabled }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = false
            )
    }


}
