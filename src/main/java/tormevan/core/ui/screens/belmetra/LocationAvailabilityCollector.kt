/*
 * Forwards each availability value to the view model as an UpdateAvailabilityState reduction.
 */
package tormevan.core.ui.screens.belmetra

import kotlinx.coroutines.flow.FlowCollector

class LocationAvailabilityCollector(
    private val model: BelmeTraViewModel
): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        model.reduce(null, UpdateAvailabilityState(value))
    }
}
