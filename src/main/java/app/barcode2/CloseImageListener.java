/*
 * Closes the captured ImageProxy when the Task it is attached to completes, whether that Task
 * succeeded, failed or was cancelled.
 */
package app.barcode2;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class CloseImageListener implements OnCompleteListener {
    public final ImageProxy imageProxy;

    public CloseImageListener(ImageProxy imageProxy) {
        this.imageProxy = imageProxy;
    }

    @Override
    public final void onComplete(Task task) {
        this.imageProxy.close();
    }
}
