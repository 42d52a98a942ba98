/*
 * Wraps a list and a per-item function as a lookup by index; an out-of-range index throws.
 */
package app.rent.ui

import tormevan.app.data.rent.RentVehicleModel

class IndexedItemMapper(
    private val items: List<RentVehicleModel>,
    private val transform: (RentVehicleModel) -> Any
) : (Int) -> Any {
    override fun invoke(index: Int): Any = transform(items[index])
}
