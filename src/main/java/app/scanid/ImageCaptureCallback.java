/*
 * A CameraX in-memory capture callback that writes each captured image to the given file and
 * reports the file's canonical path, or hands any exception to onFailure.
 */
package app.scanid;

import androidx.camera.core.ImageProxy;

import app.camera.ImageSaver;

import androidx.camera.core.ImageCapture;

import androidx.camera.core.ImageCaptureException;

import kotlin.jvm.functions.Function1;

import java.io.File;

import kotlin.Unit;

public final class ImageCaptureCallback extends ImageCapture.OnImageCapturedCallback {
    public final File file;
    public final Function1<Exception, Unit> onFailure;
    public final Function1<String, Unit> onSuccess;

    public ImageCaptureCallback(File file, Function1<? super String, Unit> onSuccess, Function1<? super Exception, Unit> onFailure) {
        this.file = file;
        this.onSuccess = (Function1<String, Unit>) onSuccess;
        this.onFailure = (Function1<Exception, Unit>) onFailure;
    }

    @Override // ImageCapture.OnImageCapturedCallback
    public final void onCaptureSuccess(ImageProxy imageProxy) {
        // Saving and the success callback share one try block, so an exception thrown by onSuccess
        // also reaches onFailure.
        try {
            ImageSaver.save(imageProxy, this.file.getCanonicalPath());
            this.onSuccess.invoke(this.file.getCanonicalPath());
        } catch (Exception e) {
            this.onFailure.invoke(e);
        }
        // The image is closed after either branch, so the frame is released even when saving
        // fails.
        imageProxy.close();
    }

    @Override // ImageCapture.OnImageCapturedCallback
    public final void onError(ImageCaptureException exception) {
        this.onFailure.invoke(exception);
    }
}
