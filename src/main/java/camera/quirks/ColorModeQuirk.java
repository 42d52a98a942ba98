/*
 * Quirk with no members, so it can act only through its type.
 */
package camera.quirks;

import androidx.camera.core.impl.Quirk;

public class ColorModeQuirk implements Quirk {
}
