/*
 * Holds a composable lambda that shows a circular progress spinner tinted with
 * BrandColors.Palette12.
 */
package app.ui.components2

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import app.theme2.BrandColors

internal val content: @Composable () -> Unit = {
    CircularProgressIndicator(
        color = BrandColors.Palette12
    )
}
