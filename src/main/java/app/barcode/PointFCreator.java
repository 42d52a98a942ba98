package app.barcode;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import parcels.ParcelReader;

/**
 * Rebuilds an IndexedPoint from a parcel; unknown field ids are skipped, so newer writers stay
 * readable.
 */
public final class PointFCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      int index = 0;
      PointF point = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The low 16 bits of the header hold the field id.
         switch((char)header) {
         case 1:
            index = ParcelReader.readInt(parcel, header);
            break;
         case 2:
            point = ParcelReader.readParcelable(parcel, header, PointF.CREATOR);
            break;
         default:
            ParcelReader.skipField(parcel, header);
         }
      }

      // Fails when reading did not stop exactly at the declared end.
      ParcelReader.checkEnd(parcel, end);
      // Missing fields keep their defaults: index 0 and a null point.
      return new IndexedPoint(index, point);
   }

   @Override
   public final Object[] newArray(int size) {
      return new IndexedPoint[size];
   }
}
