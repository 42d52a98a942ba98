package app.dispatch;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Range;

/**
 * Zooms through CONTROL_ZOOM_RATIO. The range is read once, and the device must report it, because
 * min and max dereference it.
 */
public final class ZoomRatioControl implements ZoomController.UseCaseConfig {
    public float zoomRatio = 1.0f;
    public final Range<Float> zoomRatioRange;

    public ZoomRatioControl(v.CharacteristicsProvider characteristicsProvider) {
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
        // A ratio of 1.0 means no zoom.
        this.zoomRatio = 1.0f;
    }

    @Override
    public final void applyTo(t.RequestOptions.Builder builder) {
        // Writes only the stored ratio; nothing here clamps it to the range.
        builder.setCaptureRequestOption(CaptureRequest.CONTROL_ZOOM_RATIO, Float.valueOf(this.zoomRatio));
    }

    @Override
    public final void onCaptureCompleted(TotalCaptureResult totalCaptureResult) {
    }
}
