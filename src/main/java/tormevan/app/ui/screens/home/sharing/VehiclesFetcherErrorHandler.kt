/*
 * The handler body is empty, so the collector and the error go unused, and nothing is emitted or
 * rethrown.
 */
package tormevan.app.ui.screens.home.sharing

import kotlinx.coroutines.flow.FlowCollector
import tormevan.app.data.vehicle.Vehicle

/**
 * Ignores errors encountered during vehicle fetching.
 */
class VehiclesFetcherErrorHandler {
    suspend fun handle(
        collector: FlowCollector<List<Vehicle>?>,
        e: Throwable
    ) {
    }
}
