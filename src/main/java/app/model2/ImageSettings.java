/*
 * Parcelable value holding a page count, pixel width and height, x and y offsets, rotation, an
 * enabled flag and a label, with CREATOR rebuilding it from a parcel. writeToParcel writes each
 * field under an id from 2 to 9, between the start value returned by the opening call and the
 * closing call that receives it.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableBase;

public final class ImageSettings extends ParcelableBase {
    public static final Parcelable.Creator<ImageSettings> CREATOR = new ImageSettingsCreator();
    public boolean enabled;
    public int heightPx;
    public String label;
    public int pageCount;
    public int rotation;
    public int widthPx;
    public int xOffset;
    public int yOffset;

    public ImageSettings(int pageCount, int widthPx, int heightPx, int xOffset, int yOffset, int rotation, boolean enabled, String label) {
        this.pageCount = pageCount;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.rotation = rotation;
        this.enabled = enabled;
        this.label = label;
    }

    /**
     * Leaves every field at its Java default: 0, false or null.
     */
    public ImageSettings() {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = androidx.activity.z_2.h0(parcel, 20293);
        // These ids must match the ids the reading side uses for the same fields.
        androidx.activity.z_2.X(parcel, 2, this.pageCount);
        androidx.activity.z_2.X(parcel, 3, this.widthPx);
        androidx.activity.z_2.X(parcel, 4, this.heightPx);
        androidx.activity.z_2.X(parcel, 5, this.xOffset);
        androidx.activity.z_2.X(parcel, 6, this.yOffset);
        androidx.activity.z_2.X(parcel, 7, this.rotation);
        androidx.activity.z_2.P(parcel, 8, this.enabled);
        androidx.activity.z_2.d0(parcel, 9, this.label);
        androidx.activity.z_2.j0(parcel, start);
    }
}
