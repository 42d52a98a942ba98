/*
 * Adjusts a color for elevation. Only a positive elevation on a palette that is not light gets an
 * overlay. Any other case returns the color unchanged.
 */
package app.ui;

import androidx.compose.runtime.Composer;

public final class ZeroToPercent implements OverlayColorProvider {
    public static final ZeroToPercent INSTANCE = new ZeroToPercent();

    @Override
    public final long apply(float elevation, int changed, long color, Composer composer) {
        Palette palette = (Palette) composer.C(DrawerUiState.LocalPalette);
        if (Float.compare(elevation, 0) > 0 && !palette.isLight()) {
            f2.i3_2 local = ElevationLocals.local;
            // Overlay alpha grows logarithmically with the elevation.
            float alpha = ((float) Math.log(elevation + 1) * 4.5F + 2.0F) / 100.0F;
            // For elevation 1, alpha is (ln 2 × 4.5 + 2) / 100, about 0.051. The overlay is the
            // content color for this color at that alpha, laid over the color itself.
            return w2.g0_2.e(w2.e0_2.c(DrawerUiState.contentColorFor(color, composer), alpha), color);
        }
        return color;
    }
}
