/*
 * Switch color contract: thumb and track each yield a Compose State from the enabled and checked
 * flags.
 */
package app.ui.components2;

import androidx.compose.runtime.Composer;

/// color scheme
public interface SwitchColorScheme {
    androidx.compose.runtime.State<?> thumbColor(boolean enabled, boolean checked,
                    Composer composer);
    androidx.compose.runtime.State<?> trackColor(boolean enabled, boolean checked,
                    Composer composer);
}
