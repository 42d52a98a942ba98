/*
 * Quirk marker with an empty body; only its type can be checked.
 */
package camera.quirks;

import androidx.camera.core.impl.Quirk;

public class ImageFormatQuirk implements Quirk {
}
