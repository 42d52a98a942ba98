/*
 * Keeps nine theme colour slots, each wrapped in a MutableState made by RentalUtils.toStateFlow,
 * with one getter that reads and one setter that writes each slot. The slots are independent: a
 * setter changes only its own state, and nothing checks the colour passed in.
 */
package app.theme2;

import app.theme.RentalUtils;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.Color;

/**
 * Nine observable colour holders built from colours. The getters unwrap the current
 * value.
 */
public final class AnimatedBrandColors {
    private final MutableState<Color> background;
    private final MutableState<Color> error;
    private final MutableState<Color> onPrimary;
    private final MutableState<Color> onSurface;
    private final MutableState<Color> outline;
    private final MutableState<Color> primary;
    private final MutableState<Color> secondary;
    private final MutableState<Color> surface;
    private final MutableState<Color> tertiary;

    /**
     * The arguments map in order to primary, secondary, tertiary, surface, background, error,
     * onPrimary, onSurface and outline, so swapping two arguments silently swaps those two
     * colours.
     */
    public AnimatedBrandColors(Color j, Color j2, Color j3, Color j4, Color j5, Color j6, Color j7, Color j8, Color j9) {
        this.primary = RentalUtils.toStateFlow(j);
        this.secondary = RentalUtils.toStateFlow(j2);
        this.tertiary = RentalUtils.toStateFlow(j3);
        this.surface = RentalUtils.toStateFlow(j4);
        this.background = RentalUtils.toStateFlow(j5);
        this.error = RentalUtils.toStateFlow(j6);
        this.onPrimary = RentalUtils.toStateFlow(j7);
        this.onSurface = RentalUtils.toStateFlow(j8);
        this.outline = RentalUtils.toStateFlow(j9);
    }

    /**
     * Each getter reads the state's current value on every call, so a caller sees the latest
     * setter write rather than the colour given to the constructor.
     */
    public final Color getError() {
        return this.error.getValue();
    }

    public final Color getBackground() {
        return this.background.getValue();
    }

    public final Color getSecondary() {
        return this.secondary.getValue();
    }

    public final Color getPrimary() {
        return this.primary.getValue();
    }

    public final Color getSurface() {
        return this.surface.getValue();
    }

    public final Color getTertiary() {
        return this.tertiary.getValue();
    }

    public final Color getOnPrimary() {
        return this.onPrimary.getValue();
    }

    public final Color getOnSurface() {
        return this.onSurface.getValue();
    }

    public final Color getOutline() {
        return this.outline.getValue();
    }

    /**
     * Each setter writes straight into its state; readers of that state see the new colour, and
     * the other eight slots keep theirs.
     */
    public final void setPrimary(Color color) {
        this.primary.setValue(color);
    }

    public final void setSecondary(Color color) {
        this.secondary.setValue(color);
    }

    public final void setTertiary(Color color) {
        this.tertiary.setValue(color);
    }

    public final void setSurface(Color color) {
        this.surface.setValue(color);
    }

    public final void setBackground(Color color) {
        this.background.setValue(color);
    }

    public final void setError(Color color) {
        this.error.setValue(color);
    }

    public final void setOnPrimary(Color color) {
        this.onPrimary.setValue(color);
    }

    public final void setOnSurface(Color color) {
        this.onSurface.setValue(color);
    }

    /**
     * Outline is the ninth constructor argument, so this replaces the colour first passed as j9.
     */
    public final void setOutline(Color color) {
        this.outline.setValue(color);
    }
}
