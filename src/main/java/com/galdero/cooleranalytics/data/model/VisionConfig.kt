/*
 * Holds a device vision configuration that Moshi reads from JSON under the capitalised key names
 * set by @Json. It can also be passed through an Android Parcel. writeToParcel and
 * createFromParcel must handle the same fields in the same order and with the same types. The
 * nested VisionPictureConfig goes last in both and uses its own parcel methods.
 */
package com.galdero.cooleranalytics.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VisionConfig(
  @Json(name = "SmartDeviceTypeId")
  val smartDeviceTypeId: Long,

  @Json(name = "SmartDeviceType")
  val smartDeviceType: String,

  @Json(name = "ClientId")
  val clientId: Long,

  @Json(name = "Client")
  val client: String,

  @Json(name = "Reference")
  val reference: String,

  @Json(name = "SerialNumberPrefix")
  val serialNumberPrefix: String,

  @Json(name = "HwMajor")
  val hwMajor: Long,

  @Json(name = "HwMinor")
  val hwMinor: Long,

  @Json(name = "LatestFirmware")
  val latestFirmware: Double,

  @Json(name = "Country")
  val country: String,

  @Json(name = "CountryId")
  val countryId: Long,

  @Json(name = "VisionPictureConfig")
  val visionPictureConfig: VisionPictureConfig
  ): Parcelable {
  companion object CREATOR : Parcelable.Creator<VisionConfig> {
    /**
     * Reads positionally in the exact order writeToParcel writes, so adding or moving a field
     * requires changing both methods together.
     */
    override fun createFromParcel(parcel: Parcel): VisionConfig = with(parcel) {
      VisionConfig(
      readLong(),
      readString()!!,
      readLong(),
      readString()!!,
      readString()!!,
      readString()!!,
      readLong(),
      readLong(),
      readDouble(),
      readString()!!,
      readLong(),
      VisionPictureConfig.CREATOR.createFromParcel(parcel)
      )
    }

    /**
     * Returns an array filled with nulls, which the Parcelable framework then fills.
     */
    override fun newArray(size: Int): Array<VisionConfig?> = arrayOfNulls(size)
  }
  /**
   * Zero declares that the parcel holds no file descriptors.
   */
  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int)
      = with(parcel) {
    writeLong(smartDeviceTypeId)
    writeString(smartDeviceType)
    writeLong(clientId)
    writeString(client)
    writeString(reference)
    writeString(serialNumberPrefix)
    writeLong(hwMajor)
    writeLong(hwMinor)
    writeDouble(latestFirmware)
    writeString(country)
    writeLong(countryId)
    // The same flags are passed to the nested config so it is written under the same conditions as
    // its parent.
    visionPictureConfig.writeToParcel(parcel, flags)
  }
}
