/*
 * Interface that adds no methods to Quirk; implementing it only marks a type.
 */
package camera.quirks;

import androidx.camera.core.impl.Quirk;

public interface ResolutionQuirkMarker extends Quirk {
}
