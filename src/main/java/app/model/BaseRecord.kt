package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Base of the parcelable records: a subclass writes the base's part of the parcel first through
 * super.writeToParcel and reads it back through the parcel constructor. The base holds no fields of
 * its own, so its part of the parcel is empty.
 */
abstract class BaseRecord : Parcelable {
    constructor()

    constructor(@Suppress("UNUSED_PARAMETER") parcel: Parcel)

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }
}
