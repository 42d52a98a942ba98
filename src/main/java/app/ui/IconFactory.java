package app.ui;

import androidx.compose.runtime.Composer;

/**
 * Background and content colors that depend on the enabled flag.
 */
public interface IconFactory {
    f2.h1_2 backgroundColor(boolean enabled, Composer composer);

    f2.h1_2 contentColor(boolean enabled, Composer composer);
}
