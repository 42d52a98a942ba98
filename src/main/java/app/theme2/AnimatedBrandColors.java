package app.theme2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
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
     * The argument order is primary, secondary, tertiary, surface, background, error, onPrimary,
     * onSurface, outline. Swapping arguments silently swaps colours.
     */
    public AnimatedBrandColors(Color j, Color j2, Color j3, Color j4, Color j5, Color j6, Color j7, Color j8, Color j9) {
        this.primary = SnapshotStateKt.mutableStateOf(j, SnapshotStateKt.structuralEqualityPolicy());
        this.secondary = SnapshotStateKt.mutableStateOf(j2, SnapshotStateKt.structuralEqualityPolicy());
        this.tertiary = SnapshotStateKt.mutableStateOf(j3, SnapshotStateKt.structuralEqualityPolicy());
        this.surface = SnapshotStateKt.mutableStateOf(j4, SnapshotStateKt.structuralEqualityPolicy());
        this.background = SnapshotStateKt.mutableStateOf(j5, SnapshotStateKt.structuralEqualityPolicy());
        this.error = SnapshotStateKt.mutableStateOf(j6, SnapshotStateKt.structuralEqualityPolicy());
        this.onPrimary = SnapshotStateKt.mutableStateOf(j7, SnapshotStateKt.structuralEqualityPolicy());
        this.onSurface = SnapshotStateKt.mutableStateOf(j8, SnapshotStateKt.structuralEqualityPolicy());
        this.outline = SnapshotStateKt.mutableStateOf(j9, SnapshotStateKt.structuralEqualityPolicy());
    }

    /**
     * Reading getValue() from inside composition lets readers react when the value changes.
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

    public final void setOutline(Color color) {
        this.outline.setValue(color);
    }
}
