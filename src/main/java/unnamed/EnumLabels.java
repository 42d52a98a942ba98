/*
 * Static helpers turn one-based codes into wire labels and display labels, and assemble small
 * strings and a hash value.
 */
package unnamed;

public final class EnumLabels {

    /**
     * Codes 1 to 5 map to lowercase wire names, e.g. 5 gives "instant_or_skip"; other codes throw
     * NullPointerException.
     */
    public static String toWireName(int it) {
        if (it == 1) return "automatic";
        if (it == 2) return "skip";
        if (it == 3) return "microdeposits";
        if (it == 4) return "instant";
        if (it == 5) return "instant_or_skip";
        throw null;
    }

    /**
     * Adds v to the float's raw bits and multiplies by seed with wrapping int arithmetic, e.g. mul
     * 0f has bits 0, so v 3 and seed 31 give 93.
     */
    public static int hashFloatBits(float mul, int v, int seed) {
        return (Float.floatToIntBits(mul) + v) * seed;
    }

    /**
     * Returns the builder rather than a string, so callers can keep appending.
     */
    public static StringBuilder concatWithInt(String prefix, int value, String suffix) {
        StringBuilder stringBuilder = new StringBuilder(prefix);
        stringBuilder.append(value);
        stringBuilder.append(suffix);
        return stringBuilder;
    }

    public static StringBuilder concatStrings(String prefix, String suffix) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(prefix);
        stringBuilder.append(suffix);
        return stringBuilder;
    }

    /**
     * Uses the same codes as toWireName but camel-case names, and unknown codes return "null"
     * instead of throwing.
     */
    public static String toDisplayName(int value) {
        if (value == 1) return "Automatic";
        if (value == 2) return "Skip";
        if (value == 3) return "Microdeposits";
        if (value == 4) return "Instant";
        if (value == 5) return "InstantOrSkip";
        return "null";
    }

}
