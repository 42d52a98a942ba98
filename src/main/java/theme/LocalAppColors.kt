package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import app.theme2.AppTheme

/** The app palette's accent (its primary) and the colour of text drawn on it (its onPrimary). */
class AccentColors(val accent: Color, val onAccent: Color)

/** The accent colours of the app palette that AppTheme.ThemeContent provides (the rider settings' colours). */
object LocalAppColors {
    val current: AccentColors
        @Composable @ReadOnlyComposable get() = AppTheme.colors.let { AccentColors(it.primary, it.onPrimary) }
}
