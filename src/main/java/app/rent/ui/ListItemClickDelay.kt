/*
 * Suspending action that waits 500 milliseconds, then writes the car index into the list model's
 * loadingState.
 */
package app.rent.ui

import kotlinx.coroutines.delay
import tormevan.app.ui.screens.rentalcarlist.CarListViewModel

class ListItemClickDelay(
    private val model: CarListViewModel,
    private val carIndex: Int,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        delay(500L)

        model.loadingState.value = carIndex
    }
}
