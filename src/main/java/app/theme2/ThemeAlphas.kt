package app.theme2

import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable

/** Alphas the theme gives to content drawn in a weaker tone than the selected one. */
object ThemeAlphas {

    /** The unselected items of a wheel picker's indicator: Material's disabled content alpha. */
    val item: Float
        @Composable get() = ContentAlpha.disabled
}
