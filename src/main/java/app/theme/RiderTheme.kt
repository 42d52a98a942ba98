package app.theme

import androidx.compose.runtime.Composable
import app.theme2.AnimatedBrandColors
import app.theme2.AppTheme

/** The app's theme from the rider settings: brand colours (AppTheme) around window colours (AtomTheme). */
@Composable
fun RiderTheme(brandColors: AnimatedBrandColors, theme: TimeWindows, content: @Composable () -> Unit) =
    AppTheme.ThemeContent(colors = brandColors) { AtomTheme(palette = theme, content = content) }
