package app.barcode2;

import b0.h1_2;

import xc.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Closes the camera frame once the scan task finishes, whether it succeeded or failed.
 */
public final class CloseImageListener implements OnCompleteListener {
    public final androidx.camera.core.d_2 imageProxy;

    public CloseImageListener(h1_2 imageProxy) {
        this.imageProxy = imageProxy;
    }

    @Override
    public final void onComplete(Task task) {
        this.imageProxy.close();
    }
}
