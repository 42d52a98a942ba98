package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import app.theme2.AnimatedBrandColors
import app.theme2.AppTheme

/**
 * Static local: readers are not tracked, so a new value recomposes the whole provided subtree;
 * reading it with no provider throws.
 */
val LocalAtomColorPalette = staticCompositionLocalOf<TimeWindows> {
    error("No AtomColorPalette provided")
}

/**
 * Fallback palette used by AtomScaffold when the caller passes none.
 */
val DefaultAtomColors = TimeWindows(
    window1 = Color(0xFF333333),
    window2 = Color(0xFF21C378),
    window3 = Color(0xFFFFFFFF),

    window4 = Color(0xFF007700),
    window5 = Color(0xFF21C378),
    window6 = Color(0xFF21C378),
    window7 = Color(0xFFFFFFFF),
    window8 = Color(0xFF21C378),

    window9 = Color(0xFF21C378),
    window10 = Color(0xFFFFFFFF),
    window11 = Color(0xFF212121),
    window12 = Color(0xFFFFFFFF),
    window13 = Color(0xFFA7A7A7),
    window14 = Color(0xFFFB4747),

    window15 = Color(0xFF21C378),
    window16 = Color(0xFF21C378),
    window17 = Color(0xFF333333),
    window18 = Color(0xFFFFFFFF)
)

@Composable
fun AtomTheme(
    palette: TimeWindows,
    content: @Composable () -> Unit
) {
    // Only the first palette is kept; later calls copy colors into it, so this object's fields are
    // overwritten in place.
    val animatedPalette = remember { palette }

    // The remembered palette keeps its identity; its colors follow the latest palette.
    animatedPalette.window1 = palette.window1
    animatedPalette.window2 = palette.window2
    animatedPalette.window3 = palette.window3
    animatedPalette.window4 = palette.window4
    animatedPalette.window5 = palette.window5
    animatedPalette.window6 = palette.window6
    animatedPalette.window7 = palette.window7
    animatedPalette.window8 = palette.window8
    animatedPalette.window9 = palette.window9
    animatedPalette.window10 = palette.window10
    animatedPalette.window11 = palette.window11
    animatedPalette.window12 = palette.window12
    animatedPalette.window13 = palette.window13
    animatedPalette.window14 = palette.window14
    animatedPalette.window15 = palette.window15
    animatedPalette.window16 = palette.window16
    animatedPalette.window17 = palette.window17
    animatedPalette.window18 = palette.window18

    // Content reads the palette through LocalAtomColorPalette, not through parameters.
    CompositionLocalProvider(
        LocalAtomColorPalette provides animatedPalette,
        content = content
    )
}

@Composable
fun AtomScaffold(
    colors: AnimatedBrandColors,
    palette: TimeWindows = DefaultAtomColors,
    content: @Composable () -> Unit
) {
    // AtomTheme wraps AppTheme, so content sees both the palette and the brand colors.
    AtomTheme(palette) {
        AppTheme.ThemeContent(
            colors = colors,
            content = content
        )
    }
}
