package theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import app.theme2.AppTheme

/** The accent colour of the map's sheets (a count badge). */
class ThemeColors(val accent: Color)

/** The map sheets' colours: the app palette's primary unless a screen provides its own. */
val LocalThemeColors = staticCompositionLocalOf { ThemeColors(AppTheme.DefaultAppColorPalette.primary) }
