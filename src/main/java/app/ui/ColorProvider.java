/*
 * Contract for a value state of Dp that can depend on the enabled flag and on the interaction
 * source.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.runtime.State;
import androidx.compose.ui.unit.Dp;

public interface ColorProvider {
    State<Dp> animatedValue(boolean enabled, InteractionSource interactionSource, Composer composer, int changed);
}
