package app.ui.components2;

/**
 * A threshold which is resolved to a relative fraction of the distance between
 * two anchors.
 *
 * @property fraction The relative fraction of the distance between two anchors
 * with the range `0..1`
 */
public final class FractionalThreshold implements ThresholdCalculator {
    /**
     * Always 0.5 here, so the threshold sits midway between the two anchors.
     */
    public final float fraction;

    public FractionalThreshold() {
        this.fraction = 0.5F;
    }

    @Override
    public final float computeThreshold(androidx.compose.ui.unit.Density density, float start, float end) {
        return androidx.compose.ui.util.MathHelpersKt.lerp(start, end, this.fraction);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FractionalThreshold)) {
            return false;
        } else {
            FractionalThreshold that = (FractionalThreshold)other;
            // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This
            // matches the floatToIntBits hash.
            return Float.compare(this.fraction, that.fraction) == 0;
        }
    }

    @Override
    public final int hashCode() {
        return java.lang.Float.floatToIntBits(this.fraction);
    }

    @Override
    public final String toString() {
        return "FractionalThreshold(fraction=" + this.fraction + ")";
    }
}
