/*
 * Clears the stored location never-ask-again preference through the view model's preferences
 * repository when run.
 */
package locationrationale.ui

import tormevan.core.ui.screens.locationrationale.LocationRationaleViewModel

/**
 * Resets the never-ask-again flag.
 */
class ResetNeverAskAgainPermissionJob(private val model: LocationRationaleViewModel) {
    suspend fun run() {
        model.preferencesRepository.resetNeverAskAgainLocationPermission()
    }
}
