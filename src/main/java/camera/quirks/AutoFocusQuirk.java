/*
 * Empty Quirk marker; only its type can carry meaning, since it declares nothing.
 */
package camera.quirks;

import androidx.camera.core.impl.Quirk;

public class AutoFocusQuirk implements Quirk {
}
