/*
 * Decodes a Dimensions written as a safe parcel. It reads the object header to learn where the
 * object ends, reads tagged fields until the parcel reaches that position, then builds Dimensions
 * from what was read.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads Dimensions back from a parcel by the field ids it writes (1 type, 2 width, 3 height,
 * 4 orientation); unknown field ids are skipped and absent fields stay zero.
 */
public final class DimensionsCreator implements Parcelable.Creator<Dimensions> {
    @Override
    public Dimensions createFromParcel(Parcel parcel) {
        // The end offset bounds the loop, so no field past this object is read.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int type = 0;
        float width = 0f;
        float height = 0f;
        int orientation = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    type = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    width = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 3:
                    height = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 4:
                    orientation = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Checks that the reads stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor takes width and height before type, unlike the field id order.
        return new Dimensions(width, height, type, orientation);
    }

    @Override
    public Dimensions[] newArray(int size) {
        return new Dimensions[size];
    }
}
