/*
 * Turns a handler that takes an id into one that takes a vehicle model, passing only the model's
 * id.
 */
package app.rent.ui

import tormevan.app.data.rent.RentVehicleModel

class VehicleIdCallback(private val onSelected: (Int) -> Unit) : (RentVehicleModel) -> Unit {
    override fun invoke(model: RentVehicleModel) {
        onSelected(model.id)
    }
}
