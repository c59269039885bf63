package com.dravalix.scs.scscommunicationsdk

import android.os.Parcelable

/**
 * This interface provides access to fields that describe the opening and closing times for a
 * particular day of the week
 */
interface SCSStoreHours : Parcelable, Cloneable {
    var closeTimeHour: Int
    val closeHourMaximum: Int
    val closeHourMinimum: Int
    var closeTimeMinute: Int
    val closeMinuteMaximum: Int
    val closeMinuteMinimum: Int
    val dayIndex: Int
    val dayName: String
    var openTimeHour: Int
    val openHourMaximum: Int
    val openHourMinimum: Int
    var openTimeMinute: Int
    val openMinuteMaximum: Int
    val openMinuteMinimum: Int
    val isActive: Boolean

    /**
     * Copies through the inherited clone(), which throws CloneNotSupportedException when the
     * concrete class does not support cloning.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): SCSStoreHours {
        return super.clone() as SCSStoreHours
    }

    override fun toString(): String
}
