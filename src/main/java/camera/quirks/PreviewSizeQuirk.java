/*
 * Quirk implementation with no members; only its type carries information.
 */
package camera.quirks;

import androidx.camera.core.impl.Quirk;

public class PreviewSizeQuirk implements Quirk {
}
