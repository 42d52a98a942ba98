package app.barcode;

import android.os.IBinder;

/**
 * Client side of a remote face detector, as FaceDetectorCreator hands it out.
 */
public class FaceDetector extends RemoteProxy {
    public FaceDetector(IBinder binder) {
        super(binder, "com.google.mlkit.vision.face.aidls.IFaceDetector");
    }
}
