/*
 * Carries a step, a scene, an optional document type and an action flag as a Parcelable with
 * field-by-field equality. writeToParcel and CREATOR must handle the four fields in the same
 * order, with the Boolean stored as an int.
 */
package com.ixrevan.sns.core.domain.model

import android.os.Parcel
import android.os.Parcelable

class IntroParams(
    val step: String,
    val scene: String,
    val idDocType: String? = null,
    val isAction: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Order here must match the reads in createFromParcel; a null idDocType is written as a null
     * string and read back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(step)
        dest.writeString(scene)
        dest.writeString(idDocType)
        dest.writeInt(if (isAction) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntroParams) return false

        if (step != other.step) return false
        if (scene != other.scene) return false
        if (idDocType != other.idDocType) return false
        if (isAction != other.isAction) return false

        return true
    }

    override fun hashCode(): Int {
        var result = step.hashCode()
        result = 31 * result + scene.hashCode()
        result = 31 * result + (idDocType?.hashCode() ?: 0)
        // Fields are combined with the multiply-by-31 step; a null idDocType and a false isAction
        // each add 0.
        result = 31 * result + (if (isAction) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "IntroParams(step=$step, scene=$scene, idDocType=$idDocType, isAction=$isAction)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntroParams> = object : Parcelable.Creator<IntroParams> {
            override fun createFromParcel(parcel: Parcel) = IntroParams(
                step = parcel.readString()!!,
                scene = parcel.readString()!!,
                idDocType = parcel.readString(),
                isAction = parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<IntroParams?>(size)
        }
    }
}
