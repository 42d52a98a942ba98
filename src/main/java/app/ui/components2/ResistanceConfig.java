/*
 * Immutable value holding a basis and two factors, one at the minimum and one at the maximum. It
 * offers field-wise equality, a 31-based hash and a readable string. Nothing here computes a
 * resistance; the three floats are only stored and compared.
 */
package app.ui.components2;

public final class ResistanceConfig {
    public final float basis;
    public final float factorAtMin;
    public final float factorAtMax;

    public ResistanceConfig(float basis, float factorAtMin, float factorAtMax) {
        this.basis = basis;
        this.factorAtMin = factorAtMin;
        this.factorAtMax = factorAtMax;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ResistanceConfig)) {
            return false;
        } else {
            ResistanceConfig that = (ResistanceConfig)other;
            // Fields are compared with primitive float operators in declaration order, and the
            // first difference returns false.
            if (this.basis != that.basis) {
                return false;
            } else if (this.factorAtMin != that.factorAtMin) {
                return false;
            } else {
                return this.factorAtMax == that.factorAtMax;
            }
        }
    }

    @Override
    public final int hashCode() {
        // The three bit patterns are folded in field order as (bits(basis)·31 +
        // bits(factorAtMin))·31 + bits(factorAtMax), using int arithmetic that wraps on overflow.
        int result = java.lang.Float.floatToIntBits(this.basis);
        result = result * 31 + java.lang.Float.floatToIntBits(this.factorAtMin);
        result = result * 31 + java.lang.Float.floatToIntBits(this.factorAtMax);
        return result;
    }

    @Override
    public final String toString() {
        return "ResistanceConfig(basis=" + this.basis + ", factorAtMin=" + this.factorAtMin + ", factorAtMax=" + this.factorAtMax + ")";
    }
}
