package com.dravalix.scs.scscommunicationsdk

import android.os.Parcelable

/**
 * A value that can be read from an attached controller.
 */
interface SCSCoolerDataItem : Parcelable {
    val id: String
    val displayName: String
    val units: String
    val precision: Double
}
