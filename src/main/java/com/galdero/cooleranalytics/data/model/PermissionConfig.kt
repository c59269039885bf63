/*
 * Holds a single boolean flag read from JSON key "HasChangePassword" and passes it through an
 * Android Parcel as an int, 1 for true and 0 for false.
 */
package com.galdero.cooleranalytics.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PermissionConfig(
  @Json(name = "HasChangePassword")
  val hasChangePassword: Boolean,
) : Parcelable {
  /**
   * Any non-zero int reads back as true; this must read exactly what writeToParcel writes.
   */
  constructor(parcel: Parcel) : this(
    parcel.readInt() != 0) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(if (hasChangePassword) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<PermissionConfig> {
    override fun createFromParcel(parcel: Parcel): PermissionConfig {
      return PermissionConfig(parcel)
    }

    override fun newArray(size: Int): Array<PermissionConfig?> {
      return arrayOfNulls(size)
    }
  }
}
