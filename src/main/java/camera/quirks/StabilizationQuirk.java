/*
 * Empty Quirk marker class with nothing declared inside it.
 */
package camera.quirks;

import androidx.camera.core.impl.Quirk;

public class StabilizationQuirk implements Quirk {
}
