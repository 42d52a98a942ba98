package app.ui;

/**
 * Shared animation spec and a threshold distance.
 */
public final class AnimationDefaults {
    public static final k1.w0_2<Float> animationSpec = new k1.w0_2<>(null, 7);
    public static final float threshold = 125;
}
