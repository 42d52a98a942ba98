package app.ui.components2;

/// ============================================================
/// Defaults
/// ============================================================

public final class SwipeDefaults {
    /**
     * A single instance is created when the class loads and shared by all users.
     */
    public static final k1.w0_2<Float> offsetSaver = new k1.w0_2<>(null, 7);
}
