/*
 * Holds a type, width, height and orientation and writes them as SafeParcel fields 1 to 4; its
 * CREATOR is a DimensionsCreator.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class Dimensions extends AbstractSafeParcelable {
   public static final Parcelable.Creator<Dimensions> CREATOR = new DimensionsCreator();
   public final int type;
   public final float width;
   public final float height;
   public final int orientation;

   /**
    * The parameter order is width, height, type, orientation, while the field ids run type 1,
    * width 2, height 3, orientation 4. For example, new Dimensions(640f, 480f, 1, 0) writes 1 as
    * field 1 and 640 as field 2.
    */
   public Dimensions(float width, float height, int type, int orientation) {
      this.type = type;
      this.width = width;
      this.height = height;
      this.orientation = orientation;
   }

   @Override
   public final void writeToParcel(Parcel out, int flags) {
      int header = SafeParcelWriter.beginObjectHeader(out);
      SafeParcelWriter.writeInt(out, 1, this.type);
      SafeParcelWriter.writeFloat(out, 2, this.width);
      SafeParcelWriter.writeFloat(out, 3, this.height);
      SafeParcelWriter.writeInt(out, 4, this.orientation);
      SafeParcelWriter.finishObjectHeader(out, header);
   }
}
