/*
 * Measure policy for a bottom-sheet layout: it subcomposes and measures the sheet slot first, then
 * the body slot, and reports a layout filling the incoming max width and height. Placement goes to
 * BottomSheetPlacementLambda, which receives sheetOffsetInternalState uncalled, so the offset is
 * read when children are placed rather than during measurement.
 */
package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

class BottomSheetLayoutLambda(
    private val sheetOffset: Float,
    private val slotIndex: Int,
    private val sheetOffsetInternalState: () -> Float,
    private val sheetContent: @Composable (slotId: Int) -> Unit,
    private val bodyContent: @Composable (PaddingValues) -> Unit
) : (SubcomposeMeasureScope, Constraints) -> MeasureResult {
    override fun invoke(
        p1: SubcomposeMeasureScope,
        p2: Constraints
    ): MeasureResult {
        val layoutWidth = p2.maxWidth
        val layoutHeight = p2.maxHeight
        // Zeroing the minimums lets sheet and body children measure smaller than the layout
        // itself.
        val looseConstraints = p2.copy(minWidth = 0, minHeight = 0)
        val sheetPlaceables = p1.subcompose(BottomSheetSlot.Sheet) {
            sheetContent(layoutHeight)
        }.map { it.measure(looseConstraints) }
        val bodyConstraints = looseConstraints.copy(maxHeight = layoutHeight)
        val bodyPlaceables = p1.subcompose(BottomSheetSlot.Body) {
            // The body's bottom padding is sheetOffset taken directly as dp and fixed when this
            // object is built.
            bodyContent(PaddingValues(bottom = sheetOffset.dp))
        }.map { it.measure(bodyConstraints) }
        return p1.layout(
            layoutWidth,
            layoutHeight,
            emptyMap(),
            BottomSheetPlacementLambda(sheetOffsetInternalState, bodyPlaceables, sheetPlaceables)
        )
    }
}
