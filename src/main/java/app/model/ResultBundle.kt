/*
 * Aggregates a title, one contact, one detail, one measure and two maps of scored items, and
 * flattens them all to a Parcel. One map is keyed by Typed.Kind and the other by free-form string.
 * On writing, each map becomes a Bundle with string keys, and the parcel constructor rebuilds both
 * maps from those Bundles. The interface-typed fields must hold the concrete record classes,
 * because writeToParcel casts them before writing.
 */
package app.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import errors.ItemException
import java.util.AbstractMap
import java.util.EnumMap
import java.util.HashMap

class ResultBundle : Typed, Parcelable {
    @JvmField
    var title: String? = null
    @JvmField
    var contact: Contact? = null
    @JvmField
    var detail: Titled? = null
    @JvmField
    var measure: Measured? = null
    @JvmField
    val typedItems: AbstractMap<Typed.Kind, Scored>
    @JvmField
    val namedItems: HashMap<String, Scored>

    constructor() {
        typedItems = EnumMap<Typed.Kind, Scored>(Typed.Kind::class.java)
        namedItems = HashMap()
    }

    constructor(parcel: Parcel) {
        title = parcel.readString()
        contact = parcel.readParcelable<Parcelable>(ContactRecord::class.java.classLoader) as Contact?
        detail = parcel.readParcelable<Parcelable>(TextRecord::class.java.classLoader) as Titled?
        measure = parcel.readParcelable<Parcelable>(MeasureRecord::class.java.classLoader) as Measured?

        // Restored typed items go into a plain hash map rather than an enum map
        typedItems = HashMap()
        // A null Bundle or a null entry is skipped, so a missing map yields an empty one; each key
        // is an enum constant name turned back into Typed.Kind with valueOf.
        val typeBundle = parcel.readBundle(ResultBundle::class.java.classLoader)
        typeBundle?.keySet()?.forEach {
            (typeBundle.getParcelable<Parcelable>(it) as Scored?)?.let { item ->
                typedItems[Typed.Kind.valueOf(it)] = item
            }
        }
        namedItems = HashMap()
        val nameBundle = parcel.readBundle(ResultBundle::class.java.classLoader)
        nameBundle?.keySet()?.forEach {
            (nameBundle.getParcelable<Parcelable>(it) as Scored?)?.let { item -> namedItems[it] = item }
        }
    }

    override fun getTitle(): String? {
        return title
    }

    /**
     * Returns null when no item is stored for the kind.
     */
    @Throws(ItemException::class)
    fun getTypedItem(type: Typed.Kind): Scored? {
        return typedItems[type]
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Map fields compare by entries, so a restored HashMap still equals an original EnumMap
     * holding the same pairs.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
                || other is ResultBundle
                && contact == other.contact
                && title == other.title
                && detail == other.detail
                && measure == other.measure
                && typedItems == other.typedItems
                && namedItems == other.namedItems
    }

    override fun hashCode(): Int {
        return java.util.Objects.hash(contact, title, detail, measure, typedItems, namedItems)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // Each cast fails with ClassCastException if the field holds another implementation of its
        // interface; null passes through and is read back as null.
        dest.writeParcelable(contact as ContactRecord?, 0)
        dest.writeParcelable(detail as TextRecord?, 0)
        dest.writeParcelable(measure as MeasureRecord?, 0)
        val typeBundle = Bundle()
        for ((key, value) in typedItems) {
            // Kinds are stored under their name, which matches valueOf on the read side; every
            // value must be a ScoredItem.
            typeBundle.putParcelable(key.name, value as ScoredItem)
        }
        dest.writeBundle(typeBundle)
        val nameBundle = Bundle()
        for ((key, value) in namedItems) {
            nameBundle.putParcelable(key, value as ScoredItem)
        }
        dest.writeBundle(nameBundle)
    }

    companion object CREATOR : Parcelable.Creator<ResultBundle> {
        override fun createFromParcel(parcel: Parcel): ResultBundle {
            return ResultBundle(parcel)
        }

        override fun newArray(size: Int): Array<ResultBundle?> {
            return arrayOfNulls(size)
        }
    }
}
