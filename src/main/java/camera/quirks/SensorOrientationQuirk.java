/*
 * Quirk type without fields or methods, usable only as a marker.
 */
package camera.quirks;

import androidx.camera.core.impl.Quirk;

public class SensorOrientationQuirk implements Quirk {
}
