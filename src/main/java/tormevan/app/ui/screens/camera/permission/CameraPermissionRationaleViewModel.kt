/*
 * Gives the camera permission rationale dialog the profile's camera flag and the never-ask-again
 * flag from the injected Clock, both as state flows that start at false.
 */
package tormevan.app.ui.screens.camera.permission

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import base.ApiCache as Clock
import core.data.localization.LocalizationFlowProvider
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import camera.permission.NeverAskAgainFlow

class CameraPermissionRationaleViewModel(
    val localizationRepository: LocalizationFlowProvider,
    private val cameraRepository: Clock
) : ViewModel() {

    /**
     * Lazy, so the profile is not collected until uiState is first read; the false start cannot be
     * told apart from a profile whose camera is off.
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

    /** Whether the rider chose not to be asked for the camera again: the dialog then offers the settings. */
    val neverAskAgainCameraPermission =
        NeverAskAgainFlow(cameraRepository.userProfile())
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
}
