package app.ui.components2;

/**
 * The result is a position on the same axis as start and end, not a distance.
 */
public interface ThresholdCalculator {
    /**
     * Calculates the threshold offset between two anchors.
     *
     * @param density The density scale
     * @param start The offset of the start anchor
     * @param end The offset of the end anchor
     * @return The absolute threshold offset
     */
    float computeThreshold(androidx.compose.ui.unit.Density density, float start, float end);
}
