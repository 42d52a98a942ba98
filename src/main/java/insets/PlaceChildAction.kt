/*
 * Placement callback that places one child relative to layout direction. A horizontal alignment
 * line moves the child only vertically and any other line only horizontally; on the moving axis,
 * paddingStart is used when before is specified, otherwise a position derived from the insets and
 * the child's size.
 */
package insets

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.HorizontalAlignmentLine
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp

class PlaceChildAction(
    private val bias: AlignmentLine,
    private val before: Dp,
    private val paddingStart: Int,
    private val insetStart: Int,
    private val insetEnd: Int,
    private val placeable: Placeable,
    private val width: Int
) : (Placeable.PlacementScope) -> kotlin.Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        // A horizontal line moves the child vertically, any other line horizontally
        val horizontal = bias is HorizontalAlignmentLine
        with(placementScope) {
            // For a vertical line with before unspecified, x is insetStart - insetEnd - child
            // width, e.g. 100 - 10 - 30 = 60.
            placeable.placeRelative(
                if (horizontal) 0 else if (before != Dp.Unspecified) paddingStart else insetStart - insetEnd - placeable.width,
                if (horizontal) {
                    if (before != Dp.Unspecified) paddingStart else width - insetEnd - placeable.height
                } else {
                    0
                }
            )
        }
    }
}
