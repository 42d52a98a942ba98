/*
 * Graphics-layer block that shifts an item sideways by a share of the list viewport width. The
 * shift shrinks as fraction grows and flips sign with reverse, and an index outside
 * 0..lastIndex.toInt() leaves the item untranslated.
 */
package app.ui.components2

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.ui.graphics.GraphicsLayerScope

class PeekOffsetLambda(
    private val index: Int,
    private val lastIndex: Float,
    private val layoutInfo: LazyListLayoutInfo,
    private val fraction: Float,
    private val reverse: Boolean,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // Example: fraction 0.5 and width 1000 give -40, which is negated to 40 unless reverse is
        // set.
        graphicsLayer.translationX = (
            if (index < 0 || index > lastIndex.toInt()) {
                0f
            } else {
                // the list viewport's width
                ((1 - fraction) * layoutInfo.viewportSize.width.toFloat() * -0.08f)
                    .let { if (reverse) it else it.unaryMinus() }
            }
        )
    }
}
