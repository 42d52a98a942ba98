/*
 * Holds five configuration values and writes them as SafeParcel fields 2 to 6. BlockCreator, its
 * CREATOR, reads the same ids back.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ConfigInfo extends AbstractSafeParcelable {
   public static final Parcelable.Creator<ConfigInfo> CREATOR = new BlockCreator();
   public final int mode;
   public final int format;
   public final int level;
   public final long timestamp;
   public final int flags;

   public ConfigInfo(int mode, int format, int level, int flags, long timestamp) {
      this.mode = mode;
      this.format = format;
      this.level = level;
      this.timestamp = timestamp;
      this.flags = flags;
   }

   @Override
   public final void writeToParcel(Parcel out, int flags) {
      // beginObjectHeader returns the header position, which finishObjectHeader needs in order to
      // back-fill the object's total length, so every field write must sit between the two calls.
      int header = SafeParcelWriter.beginObjectHeader(out);
      SafeParcelWriter.writeInt(out, 2, this.mode);
      SafeParcelWriter.writeInt(out, 3, this.format);
      SafeParcelWriter.writeInt(out, 4, this.level);
      SafeParcelWriter.writeLong(out, 5, this.timestamp);
      // The flags parameter is the Parcelable write flag and is not written; field 6 carries
      // this.flags.
      SafeParcelWriter.writeInt(out, 6, this.flags);
      SafeParcelWriter.finishObjectHeader(out, header);
   }
}
