/*
 * Holds the list of chart entries parsed from JSON by Moshi, and lets that list be passed between
 * Android components as a Parcelable. Each entry is written and read through ChartHourlyDaily's
 * own Parcel methods. An empty list round-trips as a count of zero and no entries.
 */
package com.galdero.cooleranalytics.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChartHistory (
    @Json(name = "chartHourlyDaily") val chartHourlyDaily: List<ChartHourlyDaily>
) : Parcelable {
    // The list is stored as its size followed by each entry, without null markers.
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { ChartHourlyDaily.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(chartHourlyDaily.size)
        for (daily in chartHourlyDaily) {
            daily.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR is the name the Android Parcelable machinery looks up to rebuild an instance from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ChartHistory> {
        override fun createFromParcel(parcel: Parcel): ChartHistory {
            return ChartHistory(parcel)
        }

        override fun newArray(size: Int): Array<ChartHistory?> {
            return arrayOfNulls(size)
        }
    }
}
