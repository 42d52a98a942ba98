package app.ui;

import androidx.compose.runtime.Composer;

/**
 * Supplies state-dependent colors for a text input; each call returns a holder that compose code
 * reads.
 */
public interface ButtonFactory {
    f2.h1_2 indicatorColor(boolean enabled, boolean isError, o1.k_2 interactionSource, Composer composer, int changed);

    f2.h1_2 labelColor(boolean enabled, boolean isError, o1.k_2 interactionSource, Composer composer, int changed);

    f2.h1_2 backgroundColor(boolean enabled, Composer composer);

    f2.h1_2 leadingIconColor(boolean enabled, boolean isError, Composer composer, int changed);

    f2.h1_2 placeholderColor(boolean enabled, Composer composer);

    f2.h3_2<w2.e0_2> trailingIconColor(boolean enabled, boolean isError, o1.k_2 interactionSource, Composer composer, int changed);

    f2.h1_2 textColor(boolean enabled, Composer composer);

    f2.h1_2 cursorColor(Composer composer);
}
