/*
 * Contract for color states of a form field. Every method returns a State of Color for the current
 * enabled flag, and some also take the error flag and an interaction source. cursorColor depends
 * on nothing but the composer.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.Color;

public interface ButtonFactory {
    /**
     * The methods that take an InteractionSource can vary their result with the source's
     * interactions, and the others cannot.
     */
    State<Color> indicatorColor(boolean enabled, boolean isError, InteractionSource interactionSource, Composer composer, int changed);

    State<Color> labelColor(boolean enabled, boolean isError, InteractionSource interactionSource, Composer composer, int changed);

    State<Color> backgroundColor(boolean enabled, Composer composer);

    State<Color> leadingIconColor(boolean enabled, boolean isError, Composer composer, int changed);

    State<Color> placeholderColor(boolean enabled, Composer composer);

    State<Color> trailingIconColor(boolean enabled, boolean isError, InteractionSource interactionSource, Composer composer, int changed);

    State<Color> textColor(boolean enabled, Composer composer);

    State<Color> cursorColor(Composer composer);
}
