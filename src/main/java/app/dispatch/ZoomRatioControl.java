/*
 * Zoom control backed by the camera's zoom-ratio range. It holds the current ratio and writes it
 * into each request configuration as CONTROL_ZOOM_RATIO. The minimum and maximum come straight
 * from the range read once at construction.
 */
package app.dispatch;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Range;

import androidx.camera.camera2.impl.Camera2ImplConfig;
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;

public final class ZoomRatioControl implements ZoomController.UseCaseConfig {
    /**
     * Starts at 1.0, and reset returns it there; applyTo sends whatever value is held.
     */
    public float zoomRatio = 1.0f;
    public final Range<Float> zoomRatioRange;

    public ZoomRatioControl(CameraCharacteristicsCompat characteristicsProvider) {
        // The range is read once here; later changes to the characteristics object are not seen.
        this.zoomRatioRange = characteristicsProvider.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
    }

    @Override
    public final float getMinZoom() {
        return this.zoomRatioRange.getLower().floatValue();
    }

    @Override
    public final float getMaxZoom() {
        return this.zoomRatioRange.getUpper().floatValue();
    }

    @Override
    public final void reset() {
        this.zoomRatio = 1.0f;
    }

    @Override
    public final void applyTo(Camera2ImplConfig.Builder builder) {
        // Example: with zoomRatio 2.5, each builder passed in gets CONTROL_ZOOM_RATIO set to 2.5.
        builder.setCaptureRequestOption(CaptureRequest.CONTROL_ZOOM_RATIO, Float.valueOf(this.zoomRatio));
    }

    @Override
    public final void onCaptureCompleted(TotalCaptureResult totalCaptureResult) {
    }
}
