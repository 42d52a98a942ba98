/*
 * Empty Quirk implementation, declaring no state or behavior of its own.
 */
package camera.quirks;

import androidx.camera.core.impl.Quirk;

public class ZoomQuirk implements Quirk {
}
