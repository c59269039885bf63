/*
 * Describes a smart device type (ids, client, serial prefix, hardware version, latest firmware,
 * nested SmartConfig) parsed from capitalised JSON keys and passed through an Android Parcel. The
 * parcel constructor reads fields in exactly the order writeToParcel writes them, ending with the
 * nested SmartConfig, which carries its own data in the same parcel.
 */
package com.galdero.cooleranalytics.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmartDeviceTypeConfig(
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
    @Json(name = "SmartDeviceTypeConfig")
    val smartDeviceTypeConfig: SmartConfig
) : Parcelable {
    /**
     * Reads must mirror writeToParcel field by field; since the parcel holds no names, swapping
     * two same-typed writes such as hwMajor and hwMinor would silently swap the values. Each `!!`
     * turns a null string read back from the parcel into a NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readDouble(),
        SmartConfig.createFromParcel(parcel)!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(smartDeviceTypeId)
        parcel.writeString(smartDeviceType)
        parcel.writeLong(clientId)
        parcel.writeString(client)
        parcel.writeString(reference)
        parcel.writeString(serialNumberPrefix)
        parcel.writeLong(hwMajor)
        parcel.writeLong(hwMinor)
        parcel.writeDouble(latestFirmware)
        // The nested config is written inline after latestFirmware, so
        // SmartConfig.createFromParcel in the constructor must run last to read it from the same
        // position.
        smartDeviceTypeConfig.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SmartDeviceTypeConfig> {
        override fun createFromParcel(parcel: Parcel): SmartDeviceTypeConfig {
            return SmartDeviceTypeConfig(parcel)
        }

        override fun newArray(size: Int): Array<SmartDeviceTypeConfig?> {
            return arrayOfNulls(size)
        }
    }
}
