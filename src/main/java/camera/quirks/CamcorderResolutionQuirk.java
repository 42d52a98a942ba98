/*
 * Lists the output sizes the camera's stream configuration map reports for format code 34. The
 * sizes are read on the first getItems call and kept in supportedResolutions afterwards. Each call
 * returns a new ArrayList copy, so callers can change it without touching the cached list.
 */
package camera.quirks;

import android.util.Size;

import app.list.ItemListSource;

import androidx.camera.core.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import androidx.camera.camera2.internal.compat.StreamConfigurationMapCompat;

import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;

public class CamcorderResolutionQuirk implements ItemListSource {
    public final StreamConfigurationMapCompat streamConfigProvider;
    public List<Size> supportedResolutions = null;

    public CamcorderResolutionQuirk(CameraCharacteristicsCompat characteristicsSource) {
        this.streamConfigProvider = characteristicsSource.getStreamConfigurationMapCompat();
    }

    @Override
    public final ArrayList getItems() {
        if (this.supportedResolutions == null) {
            Size[] outputSizes = this.streamConfigProvider.getOutputSizes(34);
            // A null answer becomes an empty list, which is cached too, so the map is not asked
            // again.
            this.supportedResolutions = outputSizes != null ? Arrays.asList((Size[]) outputSizes.clone()) : Collections.emptyList();
            Logger.d("CamcorderProfileResolutionQuirk", "mSupportedResolutions = " + this.supportedResolutions);
        }
        return new ArrayList(this.supportedResolutions);
    }
}
