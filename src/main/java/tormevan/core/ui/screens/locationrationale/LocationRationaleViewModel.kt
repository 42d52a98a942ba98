/*
 * Backs the location rationale screen. It exposes a stored never-ask-again flag as a StateFlow,
 * writes or clears that flag in launched jobs, and closes the screen by popping its route with the
 * answer as a navigation result. The flag starts as false until preferences emit, and its upstream
 * stays active for five seconds after the last collector leaves.
 */
package tormevan.core.ui.screens.locationrationale

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.belmetra.NeverAskAgainFlow
import app.data.preferences.PreferencesRepository
import app.navigation.NavigationAction
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import locationrationale.ui.ResetNeverAskAgainPermissionJob
import locationrationale.ui.SetNeverAskAgainPermissionJob
import navigation.NavigationResultKey

/**
 * Explains why the map needs the location and asks for it; the answer goes back to home as the
 * LocationRationaleNavigationResult (true when granted).
 */
class LocationRationaleViewModel(
    val localizationRepository: LocalizationFlowProvider,
    val preferencesRepository: PreferencesRepository,
    private val navigator: Navigator,
) : ViewModel() {

    /** Whether the system no longer shows its prompt, so only the app settings can grant it. */
    val neverAskAgainLocationPermission: StateFlow<Boolean> =
        NeverAskAgainFlow(preferencesRepository.observe())
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    fun setNeverAskAgainLocationPermission() {
        // The job runs in viewModelScope, so it is cancelled if the view model is cleared before
        // the write finishes.
        viewModelScope.launch { SetNeverAskAgainPermissionJob(this@LocationRationaleViewModel).run() }
    }

    fun resetNeverAskAgainLocationPermission() {
        viewModelScope.launch { ResetNeverAskAgainPermissionJob(this@LocationRationaleViewModel).run() }
    }

    fun onGranted() = close(granted = true)

    fun onNegativeButtonClick() = close(granted = false)

    /**
     * Both buttons end here; only the boolean differs between a grant and a refusal.
     */
    private fun close(granted: Boolean) {
        // inclusive = true also pops this screen's own route, and homeRoute receives the boolean
        // under the LocationRationaleNavigationResult key, so home reads true after a grant and
        // false after the negative button.
        navigator.sendEvent(
            NavigationAction.PopBackStackUpToAction(
                ROUTE,
                inclusive = true,
                NavigationAction.NavigationResultItem(granted, NavigationResultKey.LocationRationaleNavigationResult.key, "homeRoute"),
            )
        )
    }

    companion object {
        /**
         * Matches the route that close pops, so any change here must keep the two in step.
         */
        const val ROUTE = "locationRationaleRoute"
    }
}
