/*
 * Adds one lazy-list item per vehicle type, each drawn by VehicleTypeRow with the shared
 * availability list, callback, context and localization. Items are keyed by their index, so keys
 * stay unique even if a type string repeats, but an item's identity follows its position rather
 * than its type.
 */
package app.ride

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import core.data.localization.Localization

class VehicleTypeList(
    val types: List<String>,
    val availableTypes: List<String>,
    val clickable: Boolean,
    val onSelect: (type: String, available: Boolean) -> Unit,
    val layoutArrangementID: Int,
    val context: Context,
    val stringProvider: Localization,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        types.forEachIndexed { index, type ->
            scope.item(
                key = index,
                content = {
                    VehicleTypeRow(
                        availableTypes = availableTypes,
                        type = type,
                        clickable = clickable,
                        onSelect = onSelect,
                        context = context,
                        stringProvider = stringProvider
                    )
                },
            )
        }
    }
}
