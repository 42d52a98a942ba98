/*
 * Forwards each o_2 value to target.b and returns whatever that call returns.
 */
package tormevan.app.ui.screens.home.rental

import qc.a_2
import sc.o_2

class VehicleSelectionHandler(private val target: a_2) : (o_2) -> Any? {
    override fun invoke(vehicle: o_2): Any? {
        return target.b(vehicle)
    }
}
