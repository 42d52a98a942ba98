/*
 * Suspending action that calls the places repository's reverseGeocode with the location's
 * longitude first and its latitude second, and returns the result untyped.
 */
package app.taxi.ui

import android.location.Location
import tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoViewModel

class UserLocationToPlaceCoroutine(
    private val location: Location,
    private val viewModel: TaxiWhereToGoViewModel,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        return viewModel.placesRepository.reverseGeocode(location.longitude, location.latitude)
    }
}
