package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable config block; BlockCreator reads it back using the same field ids 2 to 6.
 */
public final class ConfigInfo extends parcels.ParcelableBase {
   public static final Parcelable.Creator<ConfigInfo> CREATOR = new BlockCreator();
   public final int mode;
   public final int format;
   public final int level;
   public final long timestamp;
   public final int flags;

   /**
    * The constructor takes flags before timestamp, unlike the field order.
    */
   public ConfigInfo(int mode, int format, int level, int flags, long timestamp) {
      this.mode = mode;
      this.format = format;
      this.level = level;
      this.timestamp = timestamp;
      this.flags = flags;
   }

   @Override
   public final void writeToParcel(Parcel out, int flags) {
      int header = androidx.activity.z_2.h0(out, 20293);
      androidx.activity.z_2.X(out, 2, this.mode);
      androidx.activity.z_2.X(out, 3, this.format);
      androidx.activity.z_2.X(out, 4, this.level);
      // Field 5 is written as a long and must be read with readLong.
      androidx.activity.z_2.a0(out, 5, this.timestamp);
      androidx.activity.z_2.X(out, 6, this.flags);
      androidx.activity.z_2.j0(out, header);
   }
}
