/*
 * Rebuilds an IndexedPoint from a SafeParcel-formatted Parcel, reading an int index as field 1 and
 * a PointF as field 2.
 */
package app.barcode;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PointFCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      int index = 0;
      // A parcel with no field 2 yields an IndexedPoint whose point is null; a missing field 1
      // leaves index 0.
      PointF point = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch((char)header) {
         case 1:
            index = SafeParcelReader.readInt(parcel, header);
            break;
         case 2:
            point = SafeParcelReader.createParcelable(parcel, header, PointF.CREATOR);
            break;
         default:
            // Other field ids are skipped by size, so extra fields do not break reading.
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      return new IndexedPoint(index, point);
   }

   @Override
   public final Object[] newArray(int size) {
      return new IndexedPoint[size];
   }
}
