package camera.quirks;

import support.ListSupplier;

/**
 * Marker interface with no methods, extending ListSupplier only for grouping.
 */
public interface ResolutionQuirkMarker extends ListSupplier {
}
