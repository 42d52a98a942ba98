/*
 * Binder interface with one call that creates a face detector from a wrapped object and options,
 * and may throw RemoteException.
 */
package app.barcode;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

public interface FaceDetectorCreator extends IInterface {
    FaceDetector newFaceDetector(ObjectWrapper objectWrapper, FaceDetectorOptions faceDetectorOptions) throws RemoteException;
}
