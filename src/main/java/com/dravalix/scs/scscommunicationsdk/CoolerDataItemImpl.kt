/*
 * Describes a data item that is also written to a Parcel through SCSCoolerDataItem.
 */
package com.dravalix.scs.scscommunicationsdk

import android.os.Parcel

open class CoolerDataItemImpl(
    open override val id: String,
    open override val displayName: String,
    open override val units: String,
    open override val precision: Double
) : SCSCoolerDataItem {
    override fun describeContents(): Int = 0

    /**
     * The fields are written as id, displayName, units, precision, and a reader must take them
     * back in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(displayName)
        dest.writeString(units)
        dest.writeDouble(precision)
    }
}
