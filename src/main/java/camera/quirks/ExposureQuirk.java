/*
 * Member-less Quirk type; only its presence as a class can matter.
 */
package camera.quirks;

import androidx.camera.core.impl.Quirk;

public class ExposureQuirk implements Quirk {
}
