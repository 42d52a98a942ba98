/*
 * Builds a cached draw step that strokes a two-segment line across the element. The ends sit at
 * mid-height on each side, and the apex is at the horizontal center with y equal to height times
 * notchDepthRatio. For example, a 40×10 area with ratio 0.2 gives an apex at (20, 2).
 */
package tormevan.app.ui.screens.home.rental

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult

class RentalSheetCutoutDrawer(
    private val notchDepthRatio: Float,
    private val strokeWidth: Float
) : Function1<CacheDrawScope, DrawResult> {
    override fun invoke(drawScope: CacheDrawScope): DrawResult {
        val centerX = drawScope.size.width / 2f
        val centerY = drawScope.size.height / 2f
        val depthPx = drawScope.size.height * notchDepthRatio
        val drawPathLambda = RentalSheetCutoutPath(
            strokeWidth = strokeWidth,
            topOffset = centerY,
            notchRadius = centerX,
            notchDepth = depthPx
        )
        return drawScope.onDrawBehind(drawPathLambda)
    }
}
