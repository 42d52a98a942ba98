/*
 * Suspending action that records the never-ask-again location permission flag through the model's
 * location provider.
 */
package app.location

import tormevan.core.ui.screens.belmetra.BelmeTraViewModel

class SetNeverAskAgainPermissionAction(
    private val model: BelmeTraViewModel
) {
    suspend operator fun invoke() {
        model.locationProvider.setNeverAskAgainLocationPermission()
    }
}
