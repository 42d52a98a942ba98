/*
 * Pairs a label with an integer score as a Parcelable record extending BaseRecord; ResultBundle
 * casts every map entry to this class when parceling. Base state goes first via super, then label
 * and score, which the parcel constructor reads back in the same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class ScoredItem : BaseRecord, Scored {
    @JvmField
    var label: String? = null
    @JvmField
    var score: Int = 0

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        label = parcel.readString()
        score = parcel.readInt()
    }

    override fun getScore(): Int {
        return score
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two items are equal when label and score match, regardless of BaseRecord state.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
                || other is ScoredItem
                && label == other.label
                && score == other.score
    }

    override fun hashCode(): Int {
        return java.util.Objects.hash(label, score)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(label)
        dest.writeInt(score)
    }

    override fun getLabel(): String? {
        return label
    }

    companion object CREATOR : Parcelable.Creator<ScoredItem> {
        override fun createFromParcel(parcel: Parcel): ScoredItem {
            return ScoredItem(parcel)
        }

        override fun newArray(size: Int): Array<ScoredItem?> {
            return arrayOfNulls(size)
        }
    }
}
