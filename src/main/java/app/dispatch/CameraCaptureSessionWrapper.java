/*
 * Declares the operations the camera layer needs from one capture session: issuing single, burst
 * and repeating requests, stopping or aborting them, closing, and releasing asynchronously. It
 * also exposes the device, camera config and session config behind the session. Lifecycle events
 * reach listeners through the nested callback class.
 */
package app.dispatch;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import java.util.ArrayList;

public interface CameraCaptureSessionWrapper {

    /**
     * Every hook is an empty default, so a subclass overrides only the events it cares about.
     * Session-wide events receive the wrapper; configuration-stage events receive the
     * SessionConfigHolder instead.
     */
    abstract class CaptureSessionStateCallback {
        public void onSessionEnded(CameraCaptureSessionWrapper cameraCaptureSessionWrapper) {
        }

        public void onSessionOpened(CameraCaptureSessionWrapper cameraCaptureSessionWrapper) {
        }

        public void onSessionClosed(CameraCaptureSessionWrapper cameraCaptureSessionWrapper) {
        }

        public void onConfigured(SessionConfigHolder sessionConfigHolder) {
        }

        public void onConfigureFailed(SessionConfigHolder sessionConfigHolder) {
        }

        public void onReady(SessionConfigHolder sessionConfigHolder) {
        }

        public void onActive(SessionConfigHolder sessionConfigHolder) {
        }

        public void onSurfacePrepared(SessionConfigHolder sessionConfigHolder, Surface surface) {
        }
    }

    void abortCaptures() throws CameraAccessException;

    /**
     * Takes a raw list of requests and returns an int, the same result type as
     * setRepeatingRequest.
     */
    int captureBurst(ArrayList arrayList, BurstCallback burstCallback) throws CameraAccessException;

    void close();

    void finishSession();

    v.CameraConfig getCameraConfig();

    CameraDevice getCameraDevice();

    SessionConfigHolder getSessionConfig();

    /**
     * Returns a future typed Void, so callers learn only when the release completes, not any
     * value.
     */
    ue.CameraProviderFuture<Void> releaseAsync();

    int setRepeatingRequest(CaptureRequest captureRequest, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException;

    void stopRepeatingRequests() throws CameraAccessException;
}
