/*
 * Responds to the location-rationale outcome. Granted centres the map on the user or zones, Denied
 * fits it to zones, and any other result does nothing.
 */
package app.rental

import tormevan.app.ui.screens.home.rental.RentalHomeViewModel
import tormevan.core.ui.screens.locationrationale.LocationRationaleResult

class LocationRationaleResultHandler(private val viewModel: RentalHomeViewModel) {
    suspend operator fun invoke(result: LocationRationaleResult) {
        when {
            result == LocationRationaleResult.Granted -> viewModel.centerMapOnUserOrZones()
            result == LocationRationaleResult.Denied -> viewModel.fitMapToZones()
        }
    }
}
