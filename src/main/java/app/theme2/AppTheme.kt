/*
 * Supplies the app's brand theme to Compose content. ThemeContent wraps content in a MaterialTheme
 * with blank Material colours and the given typography. It then publishes a reused brand palette,
 * ripple indication, selection colours from the primary colour and a fixed left-to-right
 * direction. The colors getter reads that palette back, so it works only below ThemeContent;
 * elsewhere the default factory throws.
 */
package app.theme2

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Colors
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Typography
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

object AppTheme {

    /**
     * Static local, so a changed value recomposes the whole provided subtree; ThemeContent always
     * provides the same remembered instance, and without a provider reading it throws
     * IllegalStateException.
     */
    public val LocalAppColorPalette: ProvidableCompositionLocal<AnimatedBrandColors> =
        staticCompositionLocalOf(NoAppColorPaletteLambda)

    /**
     * Default for ThemeContent; its nine colours are passed positionally in the same slot order
     * ThemeContent uses when it builds its remembered palette.
     */
    public val DefaultAppColorPalette: AnimatedBrandColors = AnimatedBrandColors(
        Color(0xFF21C378),
        Color.White,
        Color(0xFF333333),
        Color(0xFF212121),
        Color(0xFF21C378),
        Color.White,
        Color(0xFF343635),
        Color.White,
        Color(0xFF21C378)
    )

    /** The palette provided by ThemeContent, read in composition. */
    public val colors: AnimatedBrandColors
        @Composable @ReadOnlyComposable get() = LocalAppColorPalette.current

    /**
     * The palette passed as colors is never provided itself: its nine values are copied into one
     * instance kept for this call site, so callers may pass a new object each recomposition
     * without the provided object changing.
     */
    @Composable
    public fun ThemeContent(
        colors: AnimatedBrandColors = DefaultAppColorPalette,
        typography: Typography = NunitoTypography.typography,
        content: @Composable () -> Unit
    ) {

        // Every Material colour is set to Color.Unspecified, so components that read MaterialTheme.colors
        // get that one value; brand colours come from LocalAppColorPalette.
        MaterialTheme(
            colors = Colors(
                background = Color.Unspecified,
                onBackground = Color.Unspecified,
                primary = Color.Unspecified,
                onPrimary = Color.Unspecified,
                primaryVariant = Color.Unspecified,
                secondary = Color.Unspecified,
                secondaryVariant = Color.Unspecified,
                onSecondary = Color.Unspecified,
                surface = Color.Unspecified,
                onSurface = Color.Unspecified,
                error = Color.Unspecified,
                onError = Color.Unspecified,
                isLight = true
            ),
            typography = typography
        ) {
            // One palette instance is kept and refreshed with the current colors on every recomposition
            val palette = remember {
                AnimatedBrandColors(
                    colors.primary,
                    colors.secondary,
                    colors.tertiary,
                    colors.surface,
                    colors.background,
                    colors.error,
                    colors.onPrimary,
                    colors.onSurface,
                    colors.outline
                )
            }
            // Without these writes the remembered instance would keep the first composition's
            // colours, because remember ignores later values of colors.
            palette.primary = colors.primary
            palette.secondary = colors.secondary
            palette.tertiary = colors.tertiary
            palette.surface = colors.surface
            palette.background = colors.background
            palette.error = colors.error
            palette.onPrimary = colors.onPrimary
            palette.onSurface = colors.onSurface
            palette.outline = colors.outline
            // Becomes LocalIndication, so clickable content under the theme uses this ripple
            // unless it sets its own indication.
            val ripple = ripple()
            val selectionColor = colors.primary
            // Keyed on primary, so the selection colours are rebuilt only when that colour
            // changes. The background uses the same colour at 40% alpha.
            val selectionColors = remember(selectionColor) {
                TextSelectionColors(
                    handleColor = selectionColor,
                    backgroundColor = selectionColor.copy(alpha = 0.4f)
                )
            }
            // Layout direction is forced to Ltr, so content lays out left-to-right even under a
            // right-to-left locale.
            CompositionLocalProvider(
                LocalIndication provides ripple,
                LocalTextSelectionColors provides selectionColors,
                LocalAppColorPalette provides palette,
                LocalLayoutDirection provides LayoutDirection.Ltr
            ) {
                // body1 of the chosen typography becomes the default style for Text inside
                // content.
                ProvideTextStyle(typography.body1) {
                    content()
                }
            }
        }
    }
}
