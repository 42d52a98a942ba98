package app.ui.components2

import androidx.compose.material.BottomSheetValue

/**
 * Builds the sheet anchors: collapsed leaves [collapsedPeek] visible at the bottom of a layout of
 * [totalHeight]; expanded shows [peekOffsetPx] and is only added when it is positive and differs from
 * the collapsed peek.
 */
class ParamsBuilder(
    val collapsedPeek: Float,
    val peekOffsetPx: Float,
    val totalHeight: Int,
) : (SheetAnchorsConfig<BottomSheetValue>) -> Unit {
    override fun invoke(config: SheetAnchorsConfig<BottomSheetValue>) {
        val total = totalHeight.toFloat()
        // For example, totalHeight 2000 and collapsedPeek 168 put the collapsed anchor at 1832.
        config.anchors[BottomSheetValue.Collapsed] = total - collapsedPeek
        // A sheet of height 600 puts the expanded anchor at 1400. With 0 or 168, only the
        // collapsed anchor exists.
        if (peekOffsetPx > 0f && peekOffsetPx != collapsedPeek) {
            config.anchors[BottomSheetValue.Expanded] = total - peekOffsetPx
        }
    }
}
