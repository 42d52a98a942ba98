/*
 * Returns the first vehicle whose id equals the selected id, or null when no id is selected or
 * none matches.
 */
package tormevan.app.ui.screens.home.sharing

import tormevan.app.data.vehicle.Vehicle

class SelectedVehicleFinder(
    private val vehicles: List<Vehicle>,
    private val selectedId: Int?
) {
    fun find(): Vehicle? =
        selectedId?.let { id -> vehicles.firstOrNull { it.id == id } }
}
