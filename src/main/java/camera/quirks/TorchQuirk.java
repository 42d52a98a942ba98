/*
 * Quirk with an empty body; only its class identity can matter.
 */
package camera.quirks;

import androidx.camera.core.impl.Quirk;

public class TorchQuirk implements Quirk {
}
