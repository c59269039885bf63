/*
 * Immutable cooler parameter description that Android can pass as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle fields in the same order, because a Parcel reads values
 * back by position, not by name. Adding a field therefore means changing the constructor, both
 * methods and the order in each.
 */
package com.dravalix.scs.scscommunicationsdk

import android.os.Parcel
import android.os.Parcelable

data class CoolerParameterImpl(
    override val id: String,
    override val displayName: String,
    override val minValue: Float,
    override val maxValue: Float,
    override val isWritable: Boolean,
    override val units: String,
    override val precision: Double,
    override val discreteValues: List<String>
) :
    CoolerDataItemImpl(id, displayName, units, precision), SCSCoolerParameter {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(displayName)
        dest.writeFloat(minValue)
        dest.writeFloat(maxValue)
        // The Boolean travels as an int, written as 1 for true and read back as true for any
        // nonzero value.
        dest.writeInt(if (isWritable) 1 else 0)
        dest.writeString(units)
        dest.writeDouble(precision)
        dest.writeStringList(discreteValues)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CoolerParameterImpl> {
            override fun createFromParcel(parcel: Parcel): CoolerParameterImpl {
                return CoolerParameterImpl(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<CoolerParameterImpl?> = arrayOfNulls(size)
        }
    }
}
