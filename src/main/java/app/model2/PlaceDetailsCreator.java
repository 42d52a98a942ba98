/*
 * Rebuilds PlaceDetails from a parcel. It reads the header to get the end position, then reads
 * tagged fields until it reaches that position, keeping fourteen optional strings by field id and
 * skipping unknown ids. Once the loop ends it calls checkEnd and passes all fourteen strings, in
 * id order, to the PlaceDetails constructor.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class PlaceDetailsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String field1 = null;
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        String field6 = null;
        String field7 = null;
        String field8 = null;
        String field9 = null;
        String field10 = null;
        String field11 = null;
        String field12 = null;
        String field13 = null;
        String field14 = null;
        // Fields may arrive in any order because each one is dispatched by its id; an id that
        // never appears leaves its string null.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps only the low 16 bits of the header int as the field id; the full
            // int is still passed to the read and skip calls.
            switch ((char) readInt) {
                case 1:
                    field1 = ParcelReader.readString(parcel, readInt);
                    break;
                case 2:
                    field2 = ParcelReader.readString(parcel, readInt);
                    break;
                case 3:
                    field3 = ParcelReader.readString(parcel, readInt);
                    break;
                case 4:
                    field4 = ParcelReader.readString(parcel, readInt);
                    break;
                case 5:
                    field5 = ParcelReader.readString(parcel, readInt);
                    break;
                case 6:
                    field6 = ParcelReader.readString(parcel, readInt);
                    break;
                case 7:
                    field7 = ParcelReader.readString(parcel, readInt);
                    break;
                // The char escapes stand for ids 8, 9, 10, 12 and 13, plain numbers like the other
                // cases.
                case '\b':
                    field8 = ParcelReader.readString(parcel, readInt);
                    break;
                case '\t':
                    field9 = ParcelReader.readString(parcel, readInt);
                    break;
                case '\n':
                    field10 = ParcelReader.readString(parcel, readInt);
                    break;
                case 11:
                    field11 = ParcelReader.readString(parcel, readInt);
                    break;
                case '\f':
                    field12 = ParcelReader.readString(parcel, readInt);
                    break;
                case '\r':
                    field13 = ParcelReader.readString(parcel, readInt);
                    break;
                case 14:
                    field14 = ParcelReader.readString(parcel, readInt);
                    break;
                default:
                    // Unknown ids are skipped, so a parcel carrying extra fields can still be
                    // read.
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        // Runs only after the loop has consumed every field up to end.
        ParcelReader.checkEnd(parcel, end);
        return new PlaceDetails(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14);
    }

    @Override
    public final Object[] newArray(int size) {
        // Parcelable.Creator uses this to build typed arrays; every element starts as null.
        return new PlaceDetails[size];
    }
}
