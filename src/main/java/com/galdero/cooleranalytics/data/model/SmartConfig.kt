package com.galdero.cooleranalytics.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * The "SmartDeviceTypeConfig" object of a device type. No caller reads a field of it, so it
 * declares none, and it is parcelled inline as nothing.
 */
@JsonClass(generateAdapter = true)
class SmartConfig() : Parcelable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<SmartConfig> {
    override fun createFromParcel(parcel: Parcel): SmartConfig? {
      return SmartConfig()
    }

    override fun newArray(size: Int): Array<SmartConfig?> {
      return arrayOfNulls(size)
    }
  }
}
