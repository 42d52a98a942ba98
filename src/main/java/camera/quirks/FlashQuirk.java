/*
 * Empty Quirk implementation that declares no state and no methods.
 */
package camera.quirks;

import androidx.camera.core.impl.Quirk;

public class FlashQuirk implements Quirk {
}
