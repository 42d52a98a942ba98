package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import parcels.ParcelReader;

/**
 * Reads a ConfigInfo from a parcel; unknown field ids are skipped, and absent fields default to
 * zero.
 */
public final class BlockCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      int mode = 0;
      int format = 0;
      int level = 0;
      int flags = 0;
      long timestamp = 0L;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // Field ids come from the header's low 16 bits; id 1 is never read.
         switch((char)header) {
         case 2:
            mode = ParcelReader.readInt(parcel, header);
            break;
         case 3:
            format = ParcelReader.readInt(parcel, header);
            break;
         case 4:
            level = ParcelReader.readInt(parcel, header);
            break;
         case 5:
            // Field 5 is a long and must match the long written by ConfigInfo.
            timestamp = ParcelReader.readLong(parcel, header);
            break;
         case 6:
            flags = ParcelReader.readInt(parcel, header);
            break;
         default:
            ParcelReader.skipField(parcel, header);
         }
      }

      ParcelReader.checkEnd(parcel, end);
      // The argument order passes flags before timestamp, matching the constructor.
      return new ConfigInfo(mode, format, level, flags, timestamp);
   }

   @Override
   public final Object[] newArray(int size) {
      return new ConfigInfo[size];
   }
}
