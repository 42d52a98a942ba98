/*
 * Carries a count, title, priority and note as a Parcelable record extending BaseRecord and
 * exposed through Measured. Parceling writes base state via super, then count, title, priority and
 * note. The parcel constructor reads the same sequence, and CREATOR rebuilds through that
 * constructor.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class MeasureRecord : BaseRecord, Measured {
    @JvmField
    var count: Int = 0
    @JvmField
    var title: String? = null
    @JvmField
    var priority: Int = 0
    @JvmField
    var note: String? = null

    constructor() : super()

    /**
     * Field order here must mirror writeToParcel, since ints and strings are read by position;
     * swapping two reads would misalign every later value.
     */
    constructor(parcel: Parcel) : super(parcel) {
        count = parcel.readInt()
        title = parcel.readString()
        priority = parcel.readInt()
        note = parcel.readString()
    }

    override fun getPriority(): Int {
        return priority
    }

    override fun getNote(): String? {
        return note
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * count takes part in equality and hashing even though no getter exposes it here; BaseRecord
     * state is not compared.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is MeasureRecord && count == other.count && title == other.title && priority == other.priority && note == other.note
    }

    public override fun getTitle(): String? {
        return title
    }

    override fun hashCode(): Int {
        return java.util.Objects.hash(count, title, priority, note)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(count)
        dest.writeString(title)
        dest.writeInt(priority)
        dest.writeString(note)
    }

    companion object CREATOR : Parcelable.Creator<MeasureRecord> {
        override fun createFromParcel(parcel: Parcel): MeasureRecord {
            return MeasureRecord(parcel)
        }

        override fun newArray(size: Int): Array<MeasureRecord?> {
            return arrayOfNulls(size)
        }
    }
}
