/*
 * Holds one shared float constant, height, set to 56.
 */
package app.ui;

public final class SpacingDefaults {
    public static final float height = 56;
}
