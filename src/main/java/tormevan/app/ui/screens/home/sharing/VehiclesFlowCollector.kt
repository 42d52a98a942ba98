/*
 * Collecting sends exactly one null to the wrapped collector and then returns, just as
 * VehicleListEmitter does.
 */
package tormevan.app.ui.screens.home.sharing

import kotlinx.coroutines.flow.FlowCollector
import tormevan.app.data.vehicle.Vehicle

class VehiclesFlowCollector(private val collector: FlowCollector<List<Vehicle>?>) {
    suspend fun collectVehicles() {
        collector.emit(null)
    }
}
