package app.ui;

/**
 * A swipe threshold set halfway between the two anchors.
 */
public final class FractionalThreshold implements ThresholdConfig {
    public final float fraction;

    public FractionalThreshold() {
        this.fraction = 0.5F;
    }

    @Override
    public final float computeThreshold(f4.c_2 density, float from, float to) {
        // For example, from 0 to 200 with fraction 0.5 gives 100; density is not used.
        return MathUtils.lerp(from, to, this.fraction);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FractionalThreshold)) {
            return false;
        }
        // Float.compare treats NaN as equal to itself, consistent with hashCode using
        // floatToIntBits.
        return Float.compare(this.fraction, ((FractionalThreshold) obj).fraction) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.fraction);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FractionalThreshold(fraction=");
        return e7.a_2.b(sb, this.fraction, ')');
    }
}
