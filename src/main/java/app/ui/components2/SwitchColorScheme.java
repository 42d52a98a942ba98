package app.ui.components2;

import androidx.compose.runtime.Composer;

/// color scheme
public interface SwitchColorScheme {
    /**
     * Both return a color holder for the given enabled and checked pair.
     */
    f2.h1_2 thumbColor(boolean enabled, boolean checked,
                    Composer composer);
    f2.h1_2 trackColor(boolean enabled, boolean checked,
                    Composer composer);
}
