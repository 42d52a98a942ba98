/*
 * Bundles a painter and tint so an Icon without a content description can be stored and composed
 * later by invoking the object.
 */
package app.ui.components2

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

class IconPainterLambda(
    val painter: Painter,
    val tint: Color,
) {
    @Composable
    operator fun invoke() = Icon(
        painter = painter,
        contentDescription = null,
        modifier = Modifier,
        tint = tint,
    )
}
