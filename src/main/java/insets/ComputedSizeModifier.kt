/*
 * Layout modifier node that measures its child unchanged, takes the child's exact size, and shifts
 * the child during placement by an offset computed from the current density.
 */
package insets

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

class ComputedSizeModifier(
    private var sizeProvider: (Density) -> IntOffset,
    private var tight: Boolean
) : Modifier.Node(), LayoutModifierNode {
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        return layout(placeable.width, placeable.height) {
            // The provider is called at placement with the measure scope as its Density, so
            // dp-based offsets convert for the current screen.
            val size = sizeProvider(this@measure)
            // When tight is set, the offset follows the layout direction
            if (tight) {
                placeable.placeRelativeWithLayer(size.x, size.y)
            } else {
                // placeWithLayer ignores layout direction, so x always counts from the left edge.
                placeable.placeWithLayer(size.x, size.y)
            }
        }
    }
}
