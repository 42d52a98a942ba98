package app.barcode;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The options sent with a newFaceDetector call, as a safe parcel; it holds no fields.
 */
public final class FaceDetectorOptions extends AbstractSafeParcelable {
    @Override
    public void writeToParcel(Parcel out, int flags) {
        SafeParcelWriter.finishObjectHeader(out, SafeParcelWriter.beginObjectHeader(out));
    }
}
