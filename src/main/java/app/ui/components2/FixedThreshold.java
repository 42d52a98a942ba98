/*
 * Threshold placed a fixed dp distance from the start anchor, scaled by the screen density and
 * pointed toward the end anchor.
 */
package app.ui.components2;

/**
 * A threshold which is resolved to an absolute offset with provided offset value.
 *
 * @param offset The absolute threshold offset.
 */
public final class FixedThreshold implements ThresholdCalculator {
    public final float offset;

    public FixedThreshold(float offset) {
        this.offset = offset;
    }

    @Override
    public final float computeThreshold(androidx.compose.ui.unit.Density density, float start, float end) {
       // Example: start 100, end 0, offset 56 and density 2 give signum(-100) = -1, so 100 +
       // 56·2·(-1) = -12. When start equals end, signum is 0 and start comes back unchanged.
       return start + this.offset * density.getDensity() * Math.signum(end - start);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FixedThreshold)) {
            return false;
        } else {
            FixedThreshold that = (FixedThreshold)other;
            // Float.compare, like floatToIntBits in hashCode, treats NaN as equal to itself and
            // 0.0 as different from -0.0, so equals and hashCode agree.
            return Float.compare(this.offset, that.offset) == 0;
        }
    }

    @Override
    public final int hashCode() {
        return java.lang.Float.floatToIntBits(this.offset);
    }

    @Override
    public final String toString() {
        return "FixedThreshold(offset=" + this.offset + ".dp" + ")";
    }
}
