package tormevan.app.ui.screens.camera

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.Navigator
import base.ApiCache as Clock
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class CameraViewModel(
    private val cameraRepository: Clock,
    private val navigator: Navigator
) : ViewModel() {

    /**
     * Emits null until the first profile arrives, so null means still loading rather than camera
     * off. Upstream stays collected 5 s after the last subscriber leaves.
     */
    val uiState =
        cameraRepository.userProfile()
            .map { it.cameraEnabled }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = null
            )
}
