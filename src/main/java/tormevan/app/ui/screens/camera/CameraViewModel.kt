/*
 * Exposes the profile's camera flag and the never-ask-again flag from the injected Clock as state
 * flows, and writes that preference into its data store. Both flows start at null, so the screen
 * can tell an unread profile from a stored false.
 */
package tormevan.app.ui.screens.camera

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.NavigationAction
import app.navigation.Navigator
import androidx.datastore.preferences.core.edit
import camera.permission.NeverAskAgainFlow
import kotlinx.coroutines.launch
import base.ApiCache as Clock
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class CameraViewModel(
    private val cameraRepository: Clock,
    private val navigator: Navigator
) : ViewModel() {

    /**
     * Stays active five seconds after the last collector leaves, so a quick configuration change
     * does not restart the upstream.
     */
    val uiState =
        cameraRepository.userProfile()
            .map { it.cameraEnabled }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = null
            )

    /** Whether the rider chose not to be asked for the camera again; null until the profile is read. */
    val neverAskAgainCameraPermission =
        NeverAskAgainFlow(cameraRepository.userProfile())
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    fun setNeverAskAgainCameraPermission() = storeNeverAskAgain(true)

    fun resetNeverAskAgainCameraPermission() = storeNeverAskAgain(false)

    private fun storeNeverAskAgain(value: Boolean) {
        // Runs in viewModelScope, so the write is cancelled if the view model is cleared first;
        // both public setters pass true or false through here.
        viewModelScope.launch { cameraRepository.dataStore.edit { it[Clock.NEVER_ASK_AGAIN_CAMERA] = value } }
    }

    /** Without a back camera the no-camera dialog opens over the screen. */
    fun onNoCameraFound() {
        navigator.sendEvent(NavigationAction.NavigateToAction("noCameraFoundRoute"))
    }
}
