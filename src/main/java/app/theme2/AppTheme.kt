package app.theme2

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Colors
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Typography
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

object AppTheme {

    public val LocalAppColorPalette: ProvidableCompositionLocal<AnimatedBrandColors> =
        staticCompositionLocalOf(NoAppColorPaletteLambda)

    public val DefaultAppColorPalette: AnimatedBrandColors = AnimatedBrandColors(
        background = Color(0xFF21C378),
        onBackground = Color.White,
        primary = Color(0xFF333333),
        onPrimary = Color(0xFF212121),
        inversePrimary = Color(0xFF21C378),
        inverseOnPrimary = Color.White,
        secondary = Color(0xFF343635),
        onSecondary = Color.White,
        surface = Color(0xFF21C378)
    )

    /**
     * Provides the app palette, ripple, selection colours and text style to content, on top of a
     * MaterialTheme.
     */
    @Composable
    public fun ThemeContent(
        colors: AnimatedBrandColors = DefaultAppColorPalette,
        typography: Typography = NunitoTypography,
        content: @Composable () -> Unit
    ) {

        // Every Material colour is set to Color.i, so components that read MaterialTheme.colors
        // get that one value; brand colours come from LocalAppColorPalette.
        MaterialTheme(
            colors = Colors(
                background = Color.i,
                onBackground = Color.i,
                primary = Color.i,
                onPrimary = Color.i,
                primaryVariant = Color.i,
                secondary = Color.i,
                secondaryVariant = Color.i,
                onSecondary = Color.i,
                surface = Color.i,
                onSurface = Color.i,
                error = Color.i,
                onError = Color.i,
                isLight = true
            ),
            typography = typography
        ) {
            // One palette instance is kept and refreshed with the current colors on every recomposition
            val palette = remember {
                AnimatedBrandColors(
                    background = colors.background,
                    onBackground = colors.onBackground,
                    primary = colors.primary,
                    onPrimary = colors.onPrimary,
                    inversePrimary = colors.inversePrimary,
                    inverseOnPrimary = colors.inverseOnPrimary,
                    secondary = colors.secondary,
                    onSecondary = colors.onSecondary,
                    surface = colors.surface
                )
            }
            // Writing the fields in place, rather than making a new palette, keeps one instance in
            // the composition local, so the static local is not replaced when colours change.
            palette.background = colors.background
            palette.onBackground = colors.onBackground
            palette.primary = colors.primary
            palette.onPrimary = colors.onPrimary
            palette.inversePrimary = colors.inversePrimary
            palette.inverseOnPrimary = colors.inverseOnPrimary
            palette.secondary = colors.secondary
            palette.onSecondary = colors.onSecondary
            palette.surface = colors.surface
            // Provided as LocalIndication so clickable elements inside content get this ripple by
            // default.
            val ripple = rememberRipple()
            val selectionColor = colors.inversePrimary
            // Keyed on inversePrimary, so the selection colours are rebuilt only when that colour
            // changes. The background uses the same colour at 40% alpha.
            val selectionColors = remember(selectionColor) {
                TextSelectionColors(
                    handleColor = selectionColor,
                    backgroundColor = selectionColor.copy(alpha = 0.4f)
                )
            }
            CompositionLocalProvider(
                LocalIndication provides ripple,
                LocalRippleTheme provides AppRippleTheme,
                LocalTextSelectionColors provides selectionColors,
                LocalAppColorPalette provides palette,
                LocalLayoutDirection provides LayoutDirection.Ltr
            ) {
                // The same default text style as ThemedContentLambda.
                ProvideTextStyle(typography.e) {
                    content()
                }
            }
        }
    }
}
