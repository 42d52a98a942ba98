/*
 * Layout modifier node that keeps the child's measured size and moves it by fixed dp offsets,
 * converted to pixels with the current density at placement.
 */
package insets

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

class OffsetModifier(
    private var xOffset: Dp,
    private var yOffset: Dp,
    private var rtl: Boolean
) : Modifier.Node(), LayoutModifierNode {
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        return layout(placeable.width, placeable.height) {
            // placeRelative mirrors x in right-to-left layouts; since this layout is exactly the
            // child's width, 8 dp at density 2 places the child at x = 16 left-to-right and x =
            // -16 right-to-left.
            if (rtl) {
                placeable.placeRelative(xOffset.roundToPx(), yOffset.roundToPx())
            } else {
                placeable.place(xOffset.roundToPx(), yOffset.roundToPx())
            }
        }
    }
}
