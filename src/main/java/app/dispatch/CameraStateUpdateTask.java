/*
 * Runnable that records the resuming-mode flag on a CameraImpl and, when the flag is turned on
 * while the internal state code is 2, retries opening the camera.
 */
package app.dispatch;

public final class CameraStateUpdateTask implements Runnable {
    public final CameraImpl this$0;
    public final boolean value;

    public CameraStateUpdateTask(CameraImpl cameraImpl, boolean z) {
        this.this$0 = cameraImpl;
        this.value = z;
    }

    @Override
    public final void run() {
        CameraImpl cameraImpl = this.this$0;
        cameraImpl.activeResumingMode = this.value;
        // Turning the flag off only stores it; the open attempt happens solely for true combined
        // with state 2.
        if (this.value && cameraImpl.internalState == 2) {
            this.this$0.tryForceOpenCamera(false);
        }
    }
}
