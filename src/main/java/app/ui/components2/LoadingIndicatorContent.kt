package app.ui.components2

import androidx.compose.runtime.Composable
import app.theme2.BrandColors
import app.ui.AppProgressIndicator

/**
 * A shared progress indicator that always uses the Palette12 brand colour.
 */
internal val content: @Composable () -> Unit = {
    AppProgressIndicator(
        color = BrandColors.Palette12
    )
}
