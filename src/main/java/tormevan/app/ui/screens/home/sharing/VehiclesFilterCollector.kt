/*
 * Forwards only true values to the downstream collector and drops every false one;
 * VehiclesFilterFlow uses it for collection.
 */
package tormevan.app.ui.screens.home.sharing

import kotlinx.coroutines.flow.FlowCollector

class VehiclesFilterCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
