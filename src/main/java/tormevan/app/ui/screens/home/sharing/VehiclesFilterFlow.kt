/*
 * A flow that wraps its source so each collector receives only its true values, by routing
 * collection through VehiclesFilterCollector.
 */
package tormevan.app.ui.screens.home.sharing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VehiclesFilterFlow(
    private val source: Flow<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) = source.collect(VehiclesFilterCollector(collector))
}
