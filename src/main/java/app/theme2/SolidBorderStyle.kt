@file:Suppress("DEPRECATION_ERROR")

package app.theme2

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * A border with one colour and the same width on all four sides.
 */
// Material's ripple theme: the colour is the ripple's, the width its alpha in every state.
open class SolidBorderStyle(val color: Color, val strokeWidth: Float) : RippleTheme {

    @Composable
    override fun defaultColor(): Color = color

    @Composable
    override fun rippleAlpha(): RippleAlpha {
        // The same stroke width is used on all four edges.
        return RippleAlpha(this.strokeWidth, this.strokeWidth, this.strokeWidth, this.strokeWidth)
    }
}
