package app.barcode;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A point with its index, as a safe parcel: field 1 the index, field 2 the point. PointFCreator
 * reads it back.
 */
public final class IndexedPoint extends AbstractSafeParcelable {
    public static final Parcelable.Creator<IndexedPoint> CREATOR = new PointFCreator();
    public final int index;
    public final PointF point;

    public IndexedPoint(int index, PointF point) {
        this.index = index;
        this.point = point;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, this.index);
        SafeParcelWriter.writeParcelable(out, 2, this.point, flags, false);
        SafeParcelWriter.finishObjectHeader(out, header);
    }
}
