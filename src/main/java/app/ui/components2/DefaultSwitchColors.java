/*
 * Immutable switch color set holding eight packed long colors, one for each mix of enabled or
 * disabled, checked or unchecked, and thumb or track. thumbColor and trackColor each pick one of
 * four values from the two flags. They wrap it in w2.e0_2, pass it with the composer to lc.kb_2.x,
 * and return what that yields. equals and hashCode both cover all eight fields, so instances
 * holding the same colors compare equal and hash alike.
 */
package app.ui.components2;

import androidx.compose.runtime.Composer;

/// switch coloring

public final class DefaultSwitchColors implements SwitchColorScheme {
    public final long enabledTrackChecked;
    public final long enabledThumbChecked;
    public final long enabledTrackUnchecked;
    public final long enabledThumbUnchecked;
    public final long disabledTrackChecked;
    public final long disabledThumbChecked;
    public final long disabledTrackUnchecked;
    public final long disabledThumbUnchecked;

    public DefaultSwitchColors(long enabledTrackChecked, long enabledThumbChecked, long enabledTrackUnchecked,
                               long enabledThumbUnchecked, long disabledTrackChecked, long disabledThumbChecked,
                               long disabledTrackUnchecked, long disabledThumbUnchecked) {
        this.enabledTrackChecked = enabledTrackChecked;
        this.enabledThumbChecked = enabledThumbChecked;
        this.enabledTrackUnchecked = enabledTrackUnchecked;
        this.enabledThumbUnchecked = enabledThumbUnchecked;
        this.disabledTrackChecked = disabledTrackChecked;
        this.disabledThumbChecked = disabledThumbChecked;
        this.disabledTrackUnchecked = disabledTrackUnchecked;
        this.disabledThumbUnchecked = disabledThumbUnchecked;
    }

    @Override
    public final f2.h1_2 thumbColor(boolean enabled, boolean checked, Composer composer) {
        // The body sits between composer.e, given a fixed number that differs from trackColor's,
        // and composer.H. The only return comes after composer.H, so each composer.e here is
        // matched by exactly one composer.H.
        composer.e(1787700928);
        long targetValue;
        // enabled is tested first and checked second. For example, enabled=false with checked=true
        // selects disabledThumbChecked.
        if (enabled) {
           targetValue = checked ? this.enabledThumbChecked : this.enabledThumbUnchecked;
        } else {
            targetValue = checked ? disabledThumbChecked : disabledThumbUnchecked;
        }

        f2.h1_2 thumbValue = lc.kb_2.x(new w2.e0_2(targetValue), composer);
        composer.H();
        return thumbValue;
    }

    @Override
    public final f2.h1_2 trackColor(boolean enabled, boolean checked, Composer composer) {
        composer.e(-1026824757);
        long targetValue;
        // This is the same two-level choice as thumbColor, over the track fields. For example,
        // enabled=true with checked=false selects enabledTrackUnchecked.
        if (enabled) {
           targetValue = checked ? this.enabledTrackChecked : this.enabledTrackUnchecked;
        } else {
            targetValue = checked ? this.disabledTrackChecked : this.disabledTrackUnchecked;

        }

        f2.h1_2 tracktValue = lc.kb_2.x(new w2.e0_2(targetValue), composer);
        composer.H();
        return tracktValue;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The class must match exactly rather than pass an instanceof test, so null and every
        // other type compare unequal.
        if (o == null || DefaultSwitchColors.class != o.getClass()) {
            return false;
        }
        DefaultSwitchColors switchColors = (DefaultSwitchColors) o;
        // Each of the eight fields goes through w2.e0_2.d rather than ==, and the first pair that
        // fails ends the check with false.
        if ((!w2.e0_2.d(this.enabledTrackChecked,
                switchColors.enabledTrackChecked)) ||
                (!w2.e0_2.d(this.enabledThumbChecked,
                        switchColors.enabledThumbChecked)) ||
                (!w2.e0_2.d(this.enabledTrackUnchecked,
                        switchColors.enabledTrackUnchecked)) ||
                (!w2.e0_2.d(this.enabledThumbUnchecked,
                        switchColors.enabledThumbUnchecked)) ||
                (!w2.e0_2.d(this.disabledTrackChecked,
                        switchColors.disabledTrackChecked)) ||
                (!w2.e0_2.d(this.disabledThumbChecked,
                        switchColors.disabledThumbChecked)) ||
                (!w2.e0_2.d(this.disabledTrackUnchecked,
                        switchColors.disabledTrackUnchecked)) ||
                (!w2.e0_2.d(this.disabledThumbUnchecked,
                        switchColors.disabledThumbUnchecked))) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int ignored = w2.e0_2.l;
        // The first field's value from nq.u_2.c is multiplied by 31 directly. The next six fields
        // each pass through a2.x0_2.a together with the running result and 31.
        int result = nq.u_2.c(this.enabledTrackChecked) * 31;
        result = a2.x0_2.a(this.enabledThumbChecked, result, 31);
        result = a2.x0_2.a(this.enabledTrackUnchecked, result, 31);
        result = a2.x0_2.a(this.enabledThumbUnchecked, result, 31);
        result = a2.x0_2.a(this.disabledTrackChecked, result, 31);
        result = a2.x0_2.a(this.disabledThumbChecked, result, 31);
        result = a2.x0_2.a(this.disabledTrackUnchecked, result, 31);
        // The last field's value is added with no further multiply, which closes the chain over
        // all eight fields in declaration order.
        return nq.u_2.c(this.disabledThumbUnchecked) + result;
    }
}
