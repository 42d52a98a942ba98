/*
 * Holds one shared float constant, size, set to 4.
 */
package app.ui;

public final class DividerDefaults {
    public static final float size = 4;
}
