package app.rent.ui

import androidx.compose.runtime.remember
import q1.i0_2
import tormevan.app.data.rent.RentVehicleModel

class VehicleListContent(
    private val models: List<RentVehicleModel>,
    private val onSelect: (Int) -> Unit,
    private val key: Int,
    private val selectedId: Int?
) : (i0_2) -> Unit {
    override fun invoke(scope: i0_2) {
        // Emits one item per model, keyed by vehicle id and with null content type, so ids should
        // be unique.
        scope.c(
            models.size,
            IndexedItemMapper(models, VehicleIdGetter),
            IndexedNullMapper(models, NullSelector)
        ) { i ->
            val model = models[i]
            // The click callback is remembered per onSelect, so recomposition reuses it until
            // onSelect changes.
            CarItem(
                model = model,
                onClick = remember(onSelect) { VehicleIdCallback(onSelect) },
                isSelected = selectedId != null && selectedId == model.id
            )
        }
    }
}
