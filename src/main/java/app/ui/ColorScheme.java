/*
 * Holds eleven fixed colors for a toggle with three states and turns a state, plus the enabled
 * flag for box and border, into a color state. Each method picks a target color from the state,
 * either by comparing with q3.a_2.Off or by ordinal 0, 1 or 2. Enabled targets go through
 * j1.v1_2.a with a spec from k1.j_2.d. Disabled targets go through kb_2.x with no spec.
 */
package app.ui;

import androidx.compose.runtime.Composer;

import app.barcode.kb_2;

public final class ColorScheme implements ToggleColors {
    public final long checkedCheckmarkColor;
    public final long uncheckedCheckmarkColor;
    /**
     * Used when enabled for both ordinal 0 and ordinal 2, so those two states share one box color.
     */
    public final long checkedBoxColor;
    public final long uncheckedBoxColor;
    public final long disabledCheckedBoxColor;
    public final long disabledUncheckedBoxColor;
    public final long disabledIndeterminateBoxColor;
    public final long checkedBorderColor;
    public final long uncheckedBorderColor;
    public final long disabledBorderColor;
    public final long disabledIndeterminateBorderColor;

    public ColorScheme(long checkedCheckmarkColor, long uncheckedCheckmarkColor, long checkedBoxColor, long uncheckedBoxColor, long disabledCheckedBoxColor, long disabledUncheckedBoxColor, long disabledIndeterminateBoxColor, long checkedBorderColor, long uncheckedBorderColor, long disabledBorderColor, long disabledIndeterminateBorderColor) {
        this.checkedCheckmarkColor = checkedCheckmarkColor;
        this.uncheckedCheckmarkColor = uncheckedCheckmarkColor;
        this.checkedBoxColor = checkedBoxColor;
        this.uncheckedBoxColor = uncheckedBoxColor;
        this.disabledCheckedBoxColor = disabledCheckedBoxColor;
        this.disabledUncheckedBoxColor = disabledUncheckedBoxColor;
        this.disabledIndeterminateBoxColor = disabledIndeterminateBoxColor;
        this.checkedBorderColor = checkedBorderColor;
        this.uncheckedBorderColor = uncheckedBorderColor;
        this.disabledBorderColor = disabledBorderColor;
        this.disabledIndeterminateBorderColor = disabledIndeterminateBorderColor;
    }

    @Override
    public final f2.h3_2 checkmarkColor(q3.a_2 state, Composer composer) {
        composer.e(544656267);
        // Any state other than Off uses the checked color, and the spec gets 100 for Off and 50
        // otherwise.
        q3.a_2 off = q3.a_2.Off;
        f2.h3_2 color = j1.v1_2.a(state == off ? this.uncheckedCheckmarkColor : this.checkedCheckmarkColor, k1.j_2.d(state == off ? 100 : 50, 0, null, 6), composer, 0);
        composer.H();
        return color;
    }

    @Override
    public final f2.h3_2 borderColor(boolean enabled, q3.a_2 state, Composer composer) {
        composer.e(-1568341342);
        long target;
        if (enabled) {
            // The mapping depends on the declaration order of q3.a_2. Enabled gives ordinals 0 and
            // 2 the checked border and ordinal 1 the unchecked border, and any other ordinal
            // throws nq.j_2.
            int ordinal = state.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    target = this.uncheckedBorderColor;
                } else {
                    if (ordinal != 2) {
                        throw new nq.j_2();
                    }
                    target = this.checkedBorderColor;
                }
            } else {
                target = this.checkedBorderColor;
            }
        } else {
            int ordinal = state.ordinal();
            // When disabled, ordinals 0 and 1 share disabledBorderColor, and only ordinal 2 gets
            // its own color.
            if (ordinal != 0 && ordinal != 1) {
                if (ordinal != 2) {
                    throw new nq.j_2();
                }
                target = this.disabledIndeterminateBorderColor;
            } else {
                target = this.disabledBorderColor;
            }
        }
        f2.h3_2 color;
        // Only the enabled path passes a spec, with 100 for Off and 50 otherwise. Each path opens
        // its own group key and closes it before the outer group ends.
        if (enabled) {
            composer.e(-796405227);
            color = j1.v1_2.a(target, k1.j_2.d(state == q3.a_2.Off ? 100 : 50, 0, null, 6), composer, 0);
            composer.H();
        } else {
            composer.e(-796405041);
            color = kb_2.x(new w2.e0_2(target), composer);
            composer.H();
        }
        composer.H();
        return color;
    }

    @Override
    public final f2.h3_2 boxColor(boolean enabled, q3.a_2 state, Composer composer) {
        composer.e(840901029);
        long target;
        if (enabled) {
            int ordinal = state.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    target = this.uncheckedBoxColor;
                } else {
                    if (ordinal != 2) {
                        throw new nq.j_2();
                    }
                    target = this.checkedBoxColor;
                }
            } else {
                target = this.checkedBoxColor;
            }
        } else {
            // When disabled, each ordinal gets a separate box color: 0 gives
            // disabledCheckedBoxColor, 1 gives disabledUncheckedBoxColor and 2 gives
            // disabledIndeterminateBoxColor.
            int ordinal = state.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw new nq.j_2();
                    }
                    target = this.disabledIndeterminateBoxColor;
                } else {
                    target = this.disabledUncheckedBoxColor;
                }
            } else {
                target = this.disabledCheckedBoxColor;
            }
        }
        f2.h3_2 color;
        // This uses the same split as borderColor, with different group keys so the two methods'
        // slots stay apart.
        if (enabled) {
            composer.e(-2010643468);
            color = j1.v1_2.a(target, k1.j_2.d(state == q3.a_2.Off ? 100 : 50, 0, null, 6), composer, 0);
            composer.H();
        } else {
            composer.e(-2010643282);
            color = kb_2.x(new w2.e0_2(target), composer);
            composer.H();
        }
        composer.H();
        return color;
    }
}
