/*
 * Zoom control that relies only on the camera's maximum digital zoom: the minimum is fixed at 1.0,
 * and reset, applyTo and onCaptureCompleted do nothing.
 */
package app.dispatch;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.TotalCaptureResult;

import androidx.camera.camera2.impl.Camera2ImplConfig;
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;

public final class DigitalZoomRatioControl implements ZoomController.UseCaseConfig {
    public final CameraCharacteristicsCompat characteristics;

    public DigitalZoomRatioControl(CameraCharacteristicsCompat characteristicsProvider) {
        this.characteristics = characteristicsProvider;
    }

    @Override
    public final float getMinZoom() {
        return 1.0f;
    }

    @Override
    public final float getMaxZoom() {
        Float f = this.characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        // Clamps the reported limit to at least 1.0. For example, a missing key gives 1.0, a
        // reported 0.5 gives 1.0, and a reported 4.0 gives 4.0.
        return f == null ? 1.0f : f.floatValue() < 1.0f ? 1.0f : f.floatValue();
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void applyTo(Camera2ImplConfig.Builder builder) {
    }

    @Override
    public final void onCaptureCompleted(TotalCaptureResult totalCaptureResult) {
    }
}
