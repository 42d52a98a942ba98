/*
 * Provides an 18-color TimeWindows palette to Compose content through a static composition local.
 * AtomTheme remembers one palette object and copies the incoming colors into it on every
 * recomposition, so readers of LocalAtomColorPalette always get the same instance. AtomScaffold
 * wraps AppTheme.ThemeContent in AtomTheme and falls back to DefaultAtomColors when no palette is
 * given.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import app.theme2.AnimatedBrandColors
import app.theme2.AppTheme

/**
 * There is no default palette, so reading this local outside AtomTheme throws.
 */
val LocalAtomColorPalette = staticCompositionLocalOf<TimeWindows> {
    error("No AtomColorPalette provided")
}

/**
 * The arguments are positional, and the inline comments name the window each color fills. Several
 * windows share the same green or white.
 */
val DefaultAtomColors = TimeWindows(
    /* window1 = */ Color(0xFF333333),
    /* window2 = */ Color(0xFF21C378),
    /* window3 = */ Color(0xFFFFFFFF),

    /* window4 = */ Color(0xFF007700),
    /* window5 = */ Color(0xFF21C378),
    /* window6 = */ Color(0xFF21C378),
    /* window7 = */ Color(0xFFFFFFFF),
    /* window8 = */ Color(0xFF21C378),

    /* window9 = */ Color(0xFF21C378),
    /* window10 = */ Color(0xFFFFFFFF),
    /* window11 = */ Color(0xFF212121),
    /* window12 = */ Color(0xFFFFFFFF),
    /* window13 = */ Color(0xFFA7A7A7),
    /* window14 = */ Color(0xFFFB4747),

    /* window15 = */ Color(0xFF21C378),
    /* window16 = */ Color(0xFF21C378),
    /* window17 = */ Color(0xFF333333),
    /* window18 = */ Color(0xFFFFFFFF)
)

@Composable
fun AtomTheme(
    palette: TimeWindows,
    content: @Composable () -> Unit
) {
    // A copy of the first palette is kept; later calls copy colors into it, so the copy's fields are
    // overwritten in place.
    val animatedPalette = remember {
        TimeWindows(
            palette.window1.value, palette.window2.value, palette.window3.value,
            palette.window4.value, palette.window5.value, palette.window6.value,
            palette.window7.value, palette.window8.value, palette.window9.value,
            palette.window10.value, palette.window11.value, palette.window12.value,
            palette.window13.value, palette.window14.value, palette.window15.value,
            palette.window16.value, palette.window17.value, palette.window18.value
        )
    }

    // The remembered palette keeps its identity; its colors follow the latest palette.
    animatedPalette.window1.value = palette.window1.value
    animatedPalette.window2.value = palette.window2.value
    animatedPalette.window3.value = palette.window3.value
    animatedPalette.window4.value = palette.window4.value
    animatedPalette.window5.value = palette.window5.value
    animatedPalette.window6.value = palette.window6.value
    animatedPalette.window7.value = palette.window7.value
    animatedPalette.window8.value = palette.window8.value
    animatedPalette.window9.value = palette.window9.value
    animatedPalette.window10.value = palette.window10.value
    animatedPalette.window11.value = palette.window11.value
    animatedPalette.window12.value = palette.window12.value
    animatedPalette.window13.value = palette.window13.value
    animatedPalette.window14.value = palette.window14.value
    animatedPalette.window15.value = palette.window15.value
    animatedPalette.window16.value = palette.window16.value
    animatedPalette.window17.value = palette.window17.value
    animatedPalette.window18.value = palette.window18.value

    // The object provided stays the same across recompositions. Only the colors copied in above
    // change, not the reference that a static local would track.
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
    // AtomTheme wraps AppTheme, so the content sees both the atom palette and the brand colors.
    AtomTheme(palette) {
        AppTheme.ThemeContent(
            colors = colors,
            content = content
        )
    }
}
