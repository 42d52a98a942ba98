/*
 * Overlays children measured with the incoming constraints; later children are placed after
 * earlier ones, so they draw above them.
 */
package app.ui.stack

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints

// Places every child at the origin; the layout takes the size of its largest child.
internal object StackMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        val placeables = measurables.map { it.measure(constraints) }

        // Folding from zero makes an empty stack measure 0 by 0.
        val width = placeables.fold(0) { acc, placeable -> maxOf(acc, placeable.width) }
        val height = placeables.fold(0) { acc, placeable -> maxOf(acc, placeable.height) }

        return layout(width, height) {
            // placeRelative mirrors x in right-to-left layouts, so children sit at the top-start
            // corner.
            placeables.forEach { placeable -> placeable.placeRelative(0, 0) }
        }
    }
}
