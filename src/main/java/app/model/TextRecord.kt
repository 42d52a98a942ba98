/*
 * Stores a name, code and rank as a Parcelable record extending BaseRecord and exposed through
 * Titled; ResultBundle casts its detail field to this class when parceling. writeToParcel emits
 * base state, then name, code and rank, and the parcel constructor consumes them in the same
 * order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class TextRecord : BaseRecord, Titled {
    @JvmField
    var name: String? = null
    @JvmField
    var code: String? = null
    @JvmField
    var rank: Int = 0

    constructor() : super()

    public override fun getCode(): String? {
        return code
    }

    /**
     * Although declared after getCode, this constructor must read fields in writeToParcel's order:
     * the strings name and code, then the int rank.
     */
    constructor(parcel: Parcel) : super(parcel) {
        name = parcel.readString()
        code = parcel.readString()
        rank = parcel.readInt()
    }

    public override fun getRank(): Int {
        return rank
    }

    public override fun getName(): String? {
        return name
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is TextRecord && name == other.name && code == other.code && rank == other.rank
    }

    override fun hashCode(): Int {
        return java.util.Objects.hash(name, code, rank)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(name)
        dest.writeString(code)
        dest.writeInt(rank)
    }

    companion object CREATOR : Parcelable.Creator<TextRecord> {
        override fun createFromParcel(parcel: Parcel): TextRecord {
            return TextRecord(parcel)
        }

        override fun newArray(size: Int): Array<TextRecord?> {
            return arrayOfNulls(size)
        }
    }
}
