/*
 * Maps a vehicle model to its id, which serves as the lazy-list item key.
 */
package app.rent.ui

import tormevan.app.data.rent.RentVehicleModel

object VehicleIdGetter : (RentVehicleModel) -> Int {
    override fun invoke(model: RentVehicleModel): Int = model.id
}
