/*
 * Applies a zones reply to the view model: it joins the six zone lists into one list for
 * zonesState, records the query as the search date, and may preselect a rental zone.
 */
package app.rental

import tormevan.app.data.rent.RentZonesResponse
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel
import zone.ParkingZone

internal class ZonesResponseCoroutine(
    private val viewModel: RentalHomeViewModel,
    private val query: String,
) : suspend (RentZonesResponse) -> Unit {
    override suspend fun invoke(zonesResponse: RentZonesResponse) {
        val mergedZones = mutableListOf<ParkingZone>()
        mergedZones.addAll(zonesResponse.rentalZones)
        mergedZones.addAll(zonesResponse.parkingZones)
        mergedZones.addAll(zonesResponse.restrictedZones)
        mergedZones.addAll(zonesResponse.noParkingZones)
        mergedZones.addAll(zonesResponse.slowZones)
        mergedZones.addAll(zonesResponse.noRideZones)

        viewModel.zonesState.value = mergedZones
        viewModel.searchDate = query

        // A single rental zone becomes both start and end zone; with zero or several, the selected
        // zones stay unchanged.
        if (zonesResponse.rentalZones.size == 1) {
            val zoneId = zonesResponse.rentalZones.first().id
            viewModel.rentalZoneState.value = RentalZones(zoneId, zoneId)
        }
    }
}
