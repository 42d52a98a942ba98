/*
 * Empty Quirk class; it adds no fields or behavior.
 */
package camera.quirks;

import androidx.camera.core.impl.Quirk;

public class NoiseReductionQuirk implements Quirk {
}
