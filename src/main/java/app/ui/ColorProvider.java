package app.ui;

import androidx.compose.runtime.Composer;

/**
 * Produces an animated value that depends on the enabled flag and interactions.
 */
public interface ColorProvider {
    k1.k_2 animatedValue(boolean enabled, o1.l_2 interactionSource, Composer composer, int changed);
}
