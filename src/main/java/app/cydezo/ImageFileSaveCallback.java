/*
 * Image capture callback that saves a captured frame to a fixed file and reports the outcome to
 * two caller-supplied functions. On success the image is written through ImageSaver and the file's
 * canonical path goes to onSuccess. Capture failures reported by the camera go straight to
 * onError.
 */
package app.cydezo;

import androidx.camera.core.ImageProxy;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import kotlin.jvm.functions.Function1;

import app.camera.ImageSaver;

import java.io.File;

import kotlin.Unit;

public final class ImageFileSaveCallback extends ImageCapture.OnImageCapturedCallback {
    /**
     * Destination of the saved image; its canonical path is the string that onSuccess receives.
     */
    public final File file;
    public final Function1<Exception, Unit> onError;
    public final Function1<String, Unit> onSuccess;

    public ImageFileSaveCallback(File file, Function1<? super String, Unit> onSuccess, Function1<? super Exception, Unit> onError) {
        this.file = file;
        this.onSuccess = (Function1<String, Unit>) onSuccess;
        this.onError = (Function1<Exception, Unit>) onError;
    }

    // Writes the captured image to the file and reports its path, or the failure; the image is closed either way.
    @Override // b0.q0_2.e_2
    public final void onCaptureSuccess(ImageProxy image) {
        try {
            try {
                File file = this.file;
                // getCanonicalPath can throw IOException, which reaches the catch below just like
                // a save failure.
                ImageSaver.save(image, file.getCanonicalPath());
                this.onSuccess.invoke(file.getCanonicalPath());
            } catch (Exception e) {
                // An exception thrown by onSuccess itself is also routed here.
                this.onError.invoke(e);
            }
            image.close();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override // b0.q0_2.e_2
    public final void onError(ImageCaptureException exception) {
        this.onError.invoke(exception);
    }

    /**
     * The generic cast lets a checked throwable be thrown without declaring it; the return type
     * only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
