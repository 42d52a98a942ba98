package app.theme;

import androidx.camera.core.impl.SurfaceCombination;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.camera.core.impl.SurfaceConfig.ConfigSize;
import androidx.camera.core.impl.SurfaceConfig.ConfigType;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.graphics.Color;

import java.util.ArrayList;

/**
 * Small static helpers shared by the rental and theme code.
 */
public final class RentalUtils {
    /**
     * Appends three surface configs (type and size) to builder, stores completed in arrayList and hands back a fresh empty
     * builder, so the caller must switch to the returned one.
     */
    public static final SurfaceCombination addSegment(ConfigType x1, ConfigSize y1, SurfaceCombination builder, ConfigType x2, ConfigSize y2, ConfigType x3, ConfigSize y3, ArrayList arrayList, SurfaceCombination completed) {
        builder.addSurfaceConfig(SurfaceConfig.create(x1, y1));
        builder.addSurfaceConfig(SurfaceConfig.create(x2, y2));
        builder.addSurfaceConfig(SurfaceConfig.create(x3, y3));
        arrayList.add(completed);
        return new SurfaceCombination();
    }

    /**
     * Wraps a colour in a MutableState, so every window starts from its given value.
     */
    public static final MutableState<Color> toStateFlow(Color j) {
        return SnapshotStateKt.mutableStateOf(j, SnapshotStateKt.structuralEqualityPolicy());
    }

    /**
     * Mutates sb in place, so the returned string holds all text appended so far, not just i and
     * str.
     */
    public static final String appendAndGet(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }
}
