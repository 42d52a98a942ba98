/*
 * Shared Float SpringSpec with damping ratio 1, so no overshoot, and stiffness 1500.
 */
package app.ui.components2;

/// ============================================================
/// Defaults
/// ============================================================

public final class SwipeDefaults {
    public static final androidx.compose.animation.core.SpringSpec<Float> offsetSaver = new androidx.compose.animation.core.SpringSpec<>(1f, 1500f, null);
}
