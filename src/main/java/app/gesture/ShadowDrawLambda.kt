/*
 * Draws a shadow by giving a paint a transparent fill plus a shadow layer and drawing a rectangle
 * with it, so only the shadow shows.
 */
package app.gesture

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp

internal class ShadowDrawLambda(
    private val elevationX: Float,
    private val elevationY: Float,
    private val blurRadius: Float,
    private val spreadAlpha: Float,
    private val shadowColor: Color
) : (DrawScope) -> Unit {

    override fun invoke(
        dc: DrawScope
    ) = with(dc) {

        val canvas = drawContext.canvas
        val paint = Paint()
        val frameworkPaint = paint.asFrameworkPaint()
        val transparent = Color.Transparent.toArgb()
        frameworkPaint.color = transparent

        // The shadow keeps shadowColor's RGB but takes spreadAlpha as its alpha, and each float
        // field is converted from dp to pixels.
        frameworkPaint.setShadowLayer(
            elevationX.dp.toPx(),
            elevationY.dp.toPx(),
            blurRadius.dp.toPx(),
            shadowColor.copy(alpha = spreadAlpha).toArgb()
        )

        // The rectangle spans the full width, from blurRadius dp down to 8 dp above the bottom,
        // with zero corner radii. Example: height 100px at density 2 with blurRadius 0 gives top 0
        // and bottom 84.
        canvas.drawRoundRect(
            0f,
            blurRadius.dp.toPx(),
            size.width,
            size.height - 8.dp.toPx(),
            0f,
            0f,
            paint,
        )
    }
}
