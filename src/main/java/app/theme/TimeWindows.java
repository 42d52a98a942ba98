/*
 * Holds eighteen theme colours, each in a Compose MutableState created by RentalUtils.toStateFlow
 * with the structural equality policy. Setting a colour equal to the current one therefore counts
 * as no change. Two accessors read the current values of window8 and window4.
 */
package app.theme;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.Color;

/**
 * Eighteen colours, each held in its own MutableState and built in constructor argument
 * order.
 */
public final class TimeWindows {
    /**
     * Each field gets its own state object, so setting window1 later changes no other field, even
     * though the field reference itself is final.
     */
    public final MutableState<Color> window1;
    public final MutableState<Color> window2;
    public final MutableState<Color> window3;
    public final MutableState<Color> window4;
    public final MutableState<Color> window5;
    public final MutableState<Color> window6;
    public final MutableState<Color> window7;
    public final MutableState<Color> window8;
    public final MutableState<Color> window9;
    public final MutableState<Color> window10;
    public final MutableState<Color> window11;
    public final MutableState<Color> window12;
    public final MutableState<Color> window13;
    public final MutableState<Color> window14;
    public final MutableState<Color> window15;
    public final MutableState<Color> window16;
    public final MutableState<Color> window17;
    public final MutableState<Color> window18;

    /**
     * Each of j to j18 becomes the initial value of the field with the matching number, from
     * window1 to window18.
     */
    public TimeWindows(Color j, Color j2, Color j3, Color j4, Color j5, Color j6, Color j7, Color j8, Color j9, Color j10, Color j11, Color j12, Color j13, Color j14, Color j15, Color j16, Color j17, Color j18) {
        this.window1 = RentalUtils.toStateFlow(j);
        this.window2 = RentalUtils.toStateFlow(j2);
        this.window3 = RentalUtils.toStateFlow(j3);
        this.window4 = RentalUtils.toStateFlow(j4);
        this.window5 = RentalUtils.toStateFlow(j5);
        this.window6 = RentalUtils.toStateFlow(j6);
        this.window7 = RentalUtils.toStateFlow(j7);
        this.window8 = RentalUtils.toStateFlow(j8);
        this.window9 = RentalUtils.toStateFlow(j9);
        this.window10 = RentalUtils.toStateFlow(j10);
        this.window11 = RentalUtils.toStateFlow(j11);
        this.window12 = RentalUtils.toStateFlow(j12);
        this.window13 = RentalUtils.toStateFlow(j13);
        this.window14 = RentalUtils.toStateFlow(j14);
        this.window15 = RentalUtils.toStateFlow(j15);
        this.window16 = RentalUtils.toStateFlow(j16);
        this.window17 = RentalUtils.toStateFlow(j17);
        this.window18 = RentalUtils.toStateFlow(j18);
    }

    /**
     * The current colour of window8 and window4.
     */
    public final Color window8Value() {
        // Reading getValue inside a composable subscribes that composition to later changes of
        // window8.
        return window8.getValue();
    }

    public final Color window4Value() {
        // Returns the colour held at call time; the same subscription rule applies to window4.
        return window4.getValue();
    }
}
