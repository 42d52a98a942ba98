/*
 * Fills a lazy list with one CarItem per vehicle and marks the selected vehicle's row as loading.
 */
package app.rent.ui

import androidx.compose.runtime.remember
import androidx.compose.foundation.lazy.LazyListScope
import tormevan.app.data.rent.RentVehicleModel

class VehicleListContent(
    private val models: List<RentVehicleModel>,
    private val onSelect: (Int) -> Unit,
    private val key: Int,
    private val selectedId: Int?
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Keys are vehicle ids, which must be unique; content type is null for all rows.
        scope.items(
            models.size,
            IndexedItemMapper(models, VehicleIdGetter),
            IndexedNullMapper(models, NullSelector)
        ) { i ->
            val model = models[i]
            // With selectedId 5, only the row whose id is 5 shows loading; null means no row does.
            CarItem(
                model = model,
                onClick = remember(onSelect) { VehicleIdCallback(onSelect) },
                isLoading = selectedId != null && selectedId == model.id
            )
        }
    }
}
