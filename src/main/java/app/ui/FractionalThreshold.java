/*
 * Threshold config that places the threshold at a fixed fraction of 0.5 between two anchor values.
 * Equality and hashing use only that fraction.
 */
package app.ui;

import androidx.compose.material.ThresholdConfig;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.util.MathHelpersKt;

public final class FractionalThreshold implements ThresholdConfig {
    public final float fraction;

    public FractionalThreshold() {
        this.fraction = 0.5F;
    }

    @Override
    public final float computeThreshold(Density density, float from, float to) {
        // Linear interpolation, for example from 0 to 200 gives 100. Density is not used.
        return MathHelpersKt.lerp(from, to, this.fraction);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FractionalThreshold)) {
            return false;
        }
        // Float.compare makes NaN equal to NaN and keeps 0.0 and -0.0 apart, which matches
        // hashCode's use of floatToIntBits.
        return Float.compare(this.fraction, ((FractionalThreshold) obj).fraction) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.fraction);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FractionalThreshold(fraction=");
        return sb.append(this.fraction).append(')').toString();
    }
}
