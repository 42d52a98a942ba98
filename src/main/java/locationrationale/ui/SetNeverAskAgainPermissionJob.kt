/*
 * Records the location never-ask-again preference through the view model's preferences repository
 * when run is called.
 */
package locationrationale.ui

import tormevan.core.ui.screens.locationrationale.LocationRationaleViewModel

/**
 * Sets never-ask-again preference for location.
 */
class SetNeverAskAgainPermissionJob(private val model: LocationRationaleViewModel) {
    suspend fun run() {
        model.preferencesRepository.setNeverAskAgainLocationPermission()
    }
}
