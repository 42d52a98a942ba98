/*
 * Holds a four-part address as a Parcelable record on top of BaseRecord, exposing it through the
 * Contact getters. The parcel constructor and writeToParcel must stay in lockstep: base state
 * first via super, then line1, line2, city and postalCode in that order. CREATOR rebuilds
 * instances through that constructor.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class ContactRecord : BaseRecord, Contact {
    @JvmField
    var line1: String? = null
    @JvmField
    var line2: String? = null
    @JvmField
    var city: String? = null
    @JvmField
    var postalCode: String? = null

    constructor() : super()

    /**
     * Reads back in exactly the order writeToParcel writes, so a string written as null comes back
     * as null in the same slot.
     */
    constructor(parcel: Parcel) : super(parcel) {
        line1 = parcel.readString()
        line2 = parcel.readString()
        city = parcel.readString()
        postalCode = parcel.readString()
    }

    override fun getLine1(): String? {
        return line1
    }

    override fun getCity(): String? {
        return city
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equality and hash compare only the four address fields, null-safely, and leave BaseRecord
     * state out.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is ContactRecord && line1 == other.line1 && line2 == other.line2 && city == other.city && postalCode == other.postalCode
    }

    override fun hashCode(): Int {
        return java.util.Objects.hash(line1, line2, city, postalCode)
    }

    override fun getPostalCode(): String? {
        return postalCode
    }

    override fun getLine2(): String? {
        return line2
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(line1)
        dest.writeString(line2)
        dest.writeString(city)
        dest.writeString(postalCode)
    }

    companion object CREATOR : Parcelable.Creator<ContactRecord> {
        override fun createFromParcel(parcel: Parcel): ContactRecord {
            return ContactRecord(parcel)
        }

        override fun newArray(size: Int): Array<ContactRecord?> {
            return arrayOfNulls(size)
        }
    }
}
