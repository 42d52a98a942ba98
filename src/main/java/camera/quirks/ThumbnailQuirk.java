/*
 * Member-less Quirk; any effect comes from its type alone.
 */
package camera.quirks;

import androidx.camera.core.impl.Quirk;

public class ThumbnailQuirk implements Quirk {
}
