/*
 * Strokes a two-segment line in Palette12 with round caps, serving as the behind-content draw step
 * that the cutout drawer creates. The caller supplies the end height and the apex, while the right
 * end takes the current draw width, so the shape stretches with the element.
 */
package tormevan.app.ui.screens.home.rental

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import app.theme2.BrandColors

class RentalSheetCutoutPath(
    private val strokeWidth: Float,
    private val topOffset: Float,
    private val notchRadius: Float,
    private val notchDepth: Float
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        // Strokes a line from the left edge through (notchRadius, notchDepth) to the right edge
        val path = Path()
        // Both ends share topOffset as their y, so a notchDepth below topOffset puts the apex
        // above them, since y grows downward. With topOffset 5 and notchDepth 2 the line peaks
        // upward; a notchDepth above 5 would dip instead.
        path.moveTo(0f, topOffset)
        path.lineTo(notchRadius, notchDepth)
        path.lineTo(notchRadius, notchDepth)
        path.lineTo(drawScope.size.width, topOffset)

        drawScope.drawPath(
            path = path,
            color = BrandColors.Palette12,
            style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
        )
    }
}
