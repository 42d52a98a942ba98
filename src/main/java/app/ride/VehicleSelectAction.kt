/*
 * Click action that reports the vehicle's id to onSelectVehicle, then runs
 * onSelectVehicleComposable, always in that order.
 */
package app.ride

import tormevan.app.data.vehicle.Vehicle

class VehicleSelectAction(
    private val onSelectVehicle: (Int?) -> Unit,
    private val vehicle: Vehicle,
    private val onSelectVehicleComposable: () -> Unit
) : () -> Unit {

    override fun invoke() {
        val vehicleId = vehicle.id
        onSelectVehicle(vehicleId)
        onSelectVehicleComposable()
    }
}
