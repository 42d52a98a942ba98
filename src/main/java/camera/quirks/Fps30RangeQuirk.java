/*
 * From the camera's advertised auto-exposure target FPS ranges, picks the one whose upper bound is
 * 30 and whose lower bound is smallest after scaling, and keeps it in fpsRange.
 */
package camera.quirks;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;

import androidx.camera.core.impl.Quirk;

import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;

public class Fps30RangeQuirk implements Quirk {
    public final Range<Integer> fpsRange;

    public Fps30RangeQuirk(CameraCharacteristicsCompat characteristicsSource) {
        Range[] rangeArr = (Range[]) characteristicsSource.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        Range<Integer> range2 = null;
        if (rangeArr != null && rangeArr.length != 0) {
            // Bounds of 1000 or more are scaled down by 1000; keeps the range ending at 30 with the lowest lower bound.
            for (Range range3 : rangeArr) {
                // For example, a reported range of 15000 to 30000 becomes 15 to 30, while 7 to 30
                // stays as it is; each bound is tested on its own.
                Range range4 = new Range(Integer.valueOf(((Integer) range3.getLower()).intValue() >= 1000 ? ((Integer) range3.getLower()).intValue() / 1000 : ((Integer) range3.getLower()).intValue()), Integer.valueOf(((Integer) range3.getUpper()).intValue() >= 1000 ? ((Integer) range3.getUpper()).intValue() / 1000 : ((Integer) range3.getUpper()).intValue()));
                if (((Integer) range4.getUpper()).intValue() == 30 && (range2 == null || ((Integer) range4.getLower()).intValue() < ((Integer) range2.getLower()).intValue())) {
                    range2 = range4;
                }
            }
        }
        // Stays null when no ranges are reported or none ends at 30.
        this.fpsRange = range2;
    }
}
