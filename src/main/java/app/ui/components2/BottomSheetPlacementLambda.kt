package app.ui.components2

import androidx.compose.ui.layout.Placeable
import kotlin.math.roundToInt

/**
 * Places the body at the layout's top and the sheet below it at the sheet's current offset, read
 * when placing so a moving sheet is placed again without measuring again.
 */
class BottomSheetPlacementLambda(
    private val sheetOffset: () -> Float,
    private val bodyPlaceables: List<Placeable>,
    private val sheetPlaceables: List<Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        val sheetOffsetY = sheetOffset().roundToInt()
        with(scope) {
            bodyPlaceables.forEach { it.placeRelative(0, 0) }
            sheetPlaceables.forEach { it.placeRelative(0, sheetOffsetY) }
        }
    }
}
