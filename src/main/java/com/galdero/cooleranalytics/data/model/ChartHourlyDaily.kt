/*
 * Holds one dated chart entry: door count, light and temperature averages, power, and the serial
 * numbers and type ids of the two devices. Moshi parses it from JSON, and it travels between
 * Android components as a Parcelable. The Parcel has no field names or tags, so the constructor
 * must read the values in exactly the order writeToParcel writes them, and the two lists must
 * change together.
 */
package com.galdero.cooleranalytics.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChartHourlyDaily(
    @Json(name = "date") val date: String,
    @Json(name = "doorCount") val doorCount: Int,
    @Json(name = "epochDate") val epochDate: Long,
    @Json(name = "lightAvg") val lightAvg: Double,
    @Json(name = "power") val power: String,
    @Json(name = "serialNumberForHealthData") val serialNumberForHealthData: String,
    @Json(name = "serialNumberForPower") val serialNumberForPower: String,
    @Json(name = "smartDeviceTypeIdForHealth") val smartDeviceTypeIdForHealth: Int,
    @Json(name = "smartDeviceTypeIdForPower") val smartDeviceTypeIdForPower: Int,
    @Json(name = "temperatureAvg") val temperatureAvg: Double
) : Parcelable {
    /**
     * The non-null assertions throw if a string slot reads back as null. writeToParcel never
     * writes one, because all four string properties are non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readLong(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readDouble()
    )

    /**
     * Adding a field here without the matching read shifts every later value. For example, an
     * extra Int written after date would be read back as doorCount.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeInt(doorCount)
        parcel.writeLong(epochDate)
        parcel.writeDouble(lightAvg)
        parcel.writeString(power)
        parcel.writeString(serialNumberForHealthData)
        parcel.writeString(serialNumberForPower)
        parcel.writeInt(smartDeviceTypeIdForHealth)
        parcel.writeInt(smartDeviceTypeIdForPower)
        parcel.writeDouble(temperatureAvg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChartHourlyDaily> {
        override fun createFromParcel(parcel: Parcel): ChartHourlyDaily {
            return ChartHourlyDaily(parcel)
        }

        override fun newArray(size: Int): Array<ChartHourlyDaily?> {
            return arrayOfNulls(size)
        }
    }
}
