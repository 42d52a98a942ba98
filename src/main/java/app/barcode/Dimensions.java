package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable size block with field ids 1 to 4.
 */
public final class Dimensions extends parcels.ParcelableBase {
   public static final Parcelable.Creator<Dimensions> CREATOR = new DimensionsCreator();
   public final int type;
   public final float width;
   public final float height;
   public final int orientation;

   /**
    * The constructor takes width and height before type.
    */
   public Dimensions(float width, float height, int type, int orientation) {
      this.type = type;
      this.width = width;
      this.height = height;
      this.orientation = orientation;
   }

   @Override
   public final void writeToParcel(Parcel out, int flags) {
      int header = androidx.activity.z_2.h0(out, 20293);
      androidx.activity.z_2.X(out, 1, this.type);
      // Width and height are written as floats in fields 2 and 3.
      androidx.activity.z_2.U(out, 2, this.width);
      androidx.activity.z_2.U(out, 3, this.height);
      androidx.activity.z_2.X(out, 4, this.orientation);
      androidx.activity.z_2.j0(out, header);
   }
}
