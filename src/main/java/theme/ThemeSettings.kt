package theme

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.BrandColors

/** The colours of one mode (light or dark) of the settings rows. */
class ThemePalette(val background: Color, val content: Color, val border: Color)

/** Corner radius and border width of the settings rows. */
class ThemeShape(val cornerRadius: Dp = 8.dp, val borderWidth: Dp = 1.dp)

/** Font of the settings rows: a font resource (the default family when null) and a size. */
class ThemeFont(val fontRes: Int? = null, val size: TextUnit = 15.sp)

/** The theme the settings rows read through ThemeSettings.current. */
class ThemeConfig(
    val light: ThemePalette = ThemePalette(BrandColors.Palette14, BrandColors.Palette05, BrandColors.Palette12),
    val dark: ThemePalette = ThemePalette(BrandColors.Palette02, BrandColors.Palette14, BrandColors.Palette07),
    val shape: ThemeShape = ThemeShape(),
    val font: ThemeFont = ThemeFont()
)

/** The settings rows' theme; a screen may provide its own with CompositionLocalProvider. */
val ThemeSettings = staticCompositionLocalOf { ThemeConfig() }

/** True when the context's configuration is in night mode. */
fun isDarkTheme(context: Context): Boolean =
    (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

/** The border colour (ARGB) of the theme's palette for the context's mode. */
fun borderColor(theme: ThemeConfig, context: Context): Int =
    (if (isDarkTheme(context)) theme.dark else theme.light).border.toArgb()
