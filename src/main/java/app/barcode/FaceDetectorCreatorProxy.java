/*
 * Client-side proxy that sends the create-detector call across a binder under the creator
 * interface descriptor. The request carries the wrapper binder, a presence marker and the
 * flattened options. The reply binder is used directly when it resolves to a local FaceDetector,
 * and is otherwise wrapped in a new FaceDetector.
 */
package app.barcode;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class FaceDetectorCreatorProxy extends RemoteProxy implements FaceDetectorCreator {
    public FaceDetectorCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.mlkit.vision.face.aidls.IFaceDetectorCreator");
    }

    @Override
    public final FaceDetector newFaceDetector(ObjectWrapper objectWrapper, FaceDetectorOptions options) throws RemoteException {
        Parcel parcel = obtainRequestParcel();
        int flags = TransactionCodes.DEFAULT_FLAGS;
        parcel.writeStrongBinder(objectWrapper);
        // Writes the value 1 ahead of the options, as the standard marker for a present
        // parcelable.
        parcel.writeInt(1);
        options.writeToParcel(parcel, 0);
        Parcel result = transactForResult(parcel, 1);
        IBinder strongBinder = result.readStrongBinder();
        FaceDetector faceDetector = null;
        // If the reply holds a null binder, the method returns null instead of a detector.
        if (strongBinder != null) {
            IInterface queryLocalInterface = strongBinder.queryLocalInterface("com.google.mlkit.vision.face.aidls.IFaceDetector");
            if (queryLocalInterface instanceof FaceDetector) {
                faceDetector = (FaceDetector) queryLocalInterface;
            } else {
                faceDetector = new FaceDetector(strongBinder);
            }
        }
        // The reply is recycled only after its binder has been read.
        result.recycle();
        return faceDetector;
    }
}
