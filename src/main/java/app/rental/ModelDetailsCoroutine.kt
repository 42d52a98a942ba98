/*
 * Suspending callback that loads model details from the rental repository for the chosen zones,
 * dates and position, plus the addon ids allowed at call time; a null zone id or position throws.
 */
package app.rental

import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

internal class ModelDetailsCoroutine(
    private val viewModel: RentalHomeViewModel,
    private val range: RentalZones,
    private val selection: RentalDates,
    private val position: Int?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val repository = viewModel.rentalRepository
        val allowedAddonIds = viewModel.allowedAddonIdsState.value.toList()
        return repository.modelDetails(
            range.startZoneId!!,
            range.endZoneId!!,
            selection.startDate,
            selection.endDate,
            position!!,
            allowedAddonIds,
        )
    }
}
