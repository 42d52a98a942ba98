/*
 * Holds a shared spring spec built from 1f and 1500f, and a threshold of 125.
 */
package app.ui;

public final class AnimationDefaults {
    public static final androidx.compose.animation.core.SpringSpec<Float> animationSpec = new androidx.compose.animation.core.SpringSpec<>(1f, 1500f, null);
    public static final float threshold = 125;
}
