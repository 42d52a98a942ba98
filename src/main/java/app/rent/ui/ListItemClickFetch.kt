/*
 * Suspending action that asks the list model's session store for one car's details, passing the
 * start and end zones, start and end dates and selected add-ons from the list arguments, plus the
 * car index, and returns the result untyped.
 */
package app.rent.ui

import tormevan.app.ui.screens.rentalcarlist.CarListViewModel

class ListItemClickFetch(
    private val model: CarListViewModel,
    private val carIndex: Int,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        return model.sessionStore.modelDetails(
            model.carListArgs.startZoneId,
            model.carListArgs.endZoneId,
            model.carListArgs.startDate,
            model.carListArgs.endDate,
            carIndex,
            model.carListArgs.selectedAddons,
        )
    }
}
