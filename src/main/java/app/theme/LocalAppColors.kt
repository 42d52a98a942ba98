package app.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import app.theme2.AppTheme
import app.theme2.BrandColors

/** The colours of the home map's icons: [active] while what the icon stands for is on, else [icon]. */
class MapIconColors(val active: Color, val icon: Color)

/** The map icons' colours: the app palette's primary and the brand's text colour unless a screen provides its own. */
val LocalAppColors = staticCompositionLocalOf { MapIconColors(AppTheme.DefaultAppColorPalette.primary, BrandColors.TextPrimary) }
