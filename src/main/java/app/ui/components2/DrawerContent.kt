/*
 * Draws a Material Switch inside a Box, passing the checked value and its change callback straight
 * through. While showProgress is true, the switch is made fully transparent and a LoadingIndicator
 * is drawn centred over it. Default arguments give each call site its own remembered interaction
 * source. They also set switch colors from the theme palette and brand colors.
 */
package app.ui.components2

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.material.Switch
import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchDefaults
import app.theme2.AppTheme.LocalAppColorPalette
import app.theme2.BrandColors

/**
 * The enabled tracks use alpha 1. Three of the four disabled colors are the matching enabled color
 * at half alpha composited over white. This keeps them opaque and lets them look the same on any
 * background; the disabled checked thumb is plain white.
 */
@Composable
fun DrawerContent(
    drawerOpen: Boolean,
    setDrawerOpen: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    gesturesEnabled: Boolean = true,
    drawerState: MutableInteractionSource = remember { MutableInteractionSource() },
    drawerSlot: SwitchColors =
        SwitchDefaults.colors(
            Color.White,
            LocalAppColorPalette.current.surface,
            1f,
            BrandColors.Palette17,
            BrandColors.Palette12,
            1f,
            Color.White,
            LocalAppColorPalette.current.surface.copy(alpha = 0.5f).compositeOver(Color.White),
            BrandColors.Palette17.copy(alpha = 0.5f).compositeOver(Color.White),
            BrandColors.Palette12.copy(alpha = 0.5f).compositeOver(Color.White),
        ),
    showProgress: Boolean = false,
) {
    Box(modifier = modifier) {
        // The body stays laid out while hidden so the indicator takes its place without resizing.
        Switch(
            drawerOpen,
            setDrawerOpen,
            Modifier.alpha(if (showProgress) 0f else 1f),
            gesturesEnabled,
            drawerState,
            drawerSlot,
        )
        // The indicator is composed after the switch, so it draws on top of it. When showProgress
        // is false, only the switch is composed.
        if (showProgress) {
            // The indicator uses the palette's surface color, which is also the checked track
            // color.
            LoadingIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = LocalAppColorPalette.current.surface,
            )
        }
    }
}
