/*
 * Places two lists of placeables at the left edge. The first list sits at the top, and the second
 * is pushed down by a height that is read again on every placement call.
 */
package app.ui.components2

import androidx.compose.ui.layout.Placeable
import kotlin.math.roundToInt

class PlaceablesLayout(
    private val heightProvider: () -> Float,
    private val startPlaceables: List<Placeable>,
    private val endPlaceables: List<Placeable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // The height is rounded to the nearest whole offset, so 12.6 places the end list at 13.
        val i = heightProvider().roundToInt()

        with(scope) {
            for (placeable in startPlaceables) {
                placeable.place(0, 0)
            }
            for (placeable in endPlaceables) {
                placeable.place(0, i)
            }
        }
    }
}
