package app.theme2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/** The primary text colour, under the name the taxi's choose-place sheet reads it by. */
val BrandColors.textPrimary: Color get() = TextPrimary

/** The light ground of a place's field, as the where-to-go stops draw theirs (RouteStops). */
val BrandColors.fieldBackground: Color get() = Palette23

/** The app palette's primary colour, which the taxi screens tint their pins and loaders with. */
val BrandColors.accent: Color
    @Composable @ReadOnlyComposable get() = AppTheme.colors.primary
