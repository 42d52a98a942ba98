/*
 * Exposes a fixed-size, one-element list of model names through a static field.
 */
package camera.quirks;

import androidx.camera.core.impl.Quirk;

import java.util.Arrays;
import java.util.List;

public class Nexus4Quirk implements Quirk {
    public static final List<String> nexus4Models = Arrays.asList("NEXUS 4");
}
