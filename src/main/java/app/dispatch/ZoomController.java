package app.dispatch;

import android.hardware.camera2.TotalCaptureResult;

import androidx.camera.camera2.impl.Camera2ImplConfig;

/**
 * Zoom of a camera. CameraX's own zoom strategy interface is package-private, so the project's two
 * ways of zooming (ZoomRatioControl through CONTROL_ZOOM_RATIO, DigitalZoomRatioControl reporting
 * the digital zoom bounds) implement this one.
 */
public final class ZoomController {

    private ZoomController() {
    }

    /** One way of zooming: its bounds, the reset, and what it writes to a capture request. */
    public interface UseCaseConfig {
        float getMinZoom();

        float getMaxZoom();

        void reset();

        void applyTo(Camera2ImplConfig.Builder builder);

        void onCaptureCompleted(TotalCaptureResult totalCaptureResult);
    }
}
