/*
 * Works like the non-null index mapper, but the per-item function may return null.
 */
package app.rent.ui

import tormevan.app.data.rent.RentVehicleModel

class IndexedNullMapper(
    private val items: List<RentVehicleModel>,
    private val transform: (RentVehicleModel) -> Any?
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = transform(items[index])
}
