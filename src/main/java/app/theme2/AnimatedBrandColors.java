package app.theme2;

import app.theme.RentalUtils;

import f2.o1_2;

import w2.e0_2;

/**
 * Nine observable colour holders built from packed colour longs. The getters unwrap the current
 * value.
 */
public final class AnimatedBrandColors {
    public final o1_2 background;
    public final o1_2 error;
    public final o1_2 onPrimary;
    public final o1_2 onSurface;
    public final o1_2 outline;
    public final o1_2 primary;
    public final o1_2 secondary;
    public final o1_2 surface;
    public final o1_2 tertiary;

    /**
     * The argument order is primary, secondary, tertiary, surface, background, error, onPrimary,
     * onSurface, outline. Swapping arguments silently swaps colours.
     */
    public AnimatedBrandColors(long j, long j2, long j3, long j4, long j5, long j6, long j7, long j8, long j9) {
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
     * Reading getValue() from inside composition lets readers react when the value changes.
     */
    public final long getError() {
        return ((e0_2) this.error.getValue()).a;
    }

    public final long getBackground() {
        return ((e0_2) this.background.getValue()).a;
    }

    public final long getSecondary() {
        return ((e0_2) this.secondary.getValue()).a;
    }

    public final long getPrimary() {
        return ((e0_2) this.primary.getValue()).a;
    }

    public final long getSurface() {
        return ((e0_2) this.surface.getValue()).a;
    }
}
