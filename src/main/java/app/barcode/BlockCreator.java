/*
 * Rebuilds a ConfigInfo from a SafeParcel-formatted Parcel, reading field ids 2 to 6 in whatever
 * order they arrive. It is the CREATOR that ConfigInfo exposes, so its ids must stay in step with
 * ConfigInfo.writeToParcel.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BlockCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Fields absent from the parcel keep these zero defaults.
      int mode = 0;
      int format = 0;
      int level = 0;
      int flags = 0;
      long timestamp = 0L;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The cast keeps only the low 16 bits of the header, which hold the field id.
         switch((char)header) {
         case 2:
            mode = SafeParcelReader.readInt(parcel, header);
            break;
         case 3:
            format = SafeParcelReader.readInt(parcel, header);
            break;
         case 4:
            level = SafeParcelReader.readInt(parcel, header);
            break;
         case 5:
            timestamp = SafeParcelReader.readLong(parcel, header);
            break;
         case 6:
            flags = SafeParcelReader.readInt(parcel, header);
            break;
         default:
            // Unknown ids are skipped by their encoded size, so a parcel that carries extra fields
            // still reads.
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Throws if the read position did not land exactly on the object's end.
      SafeParcelReader.ensureAtEnd(parcel, end);
      // The constructor takes flags before timestamp, the reverse of their field ids 6 and 5.
      return new ConfigInfo(mode, format, level, flags, timestamp);
   }

   @Override
   public final Object[] newArray(int size) {
      return new ConfigInfo[size];
   }
}
