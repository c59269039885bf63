/*
 * Holds five string values that are read from the JSON keys given in @Json and passed between
 * Android components as a Parcelable. writeToParcel writes the values in declaration order and
 * Creator reads them back in that same order, so the two sequences must change together.
 */
package com.galdero.cooleranalytics.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VisionPictureConfig(
        @Json(name = "ImageEnableOption")
        val imageEnableOption: String,
        @Json(name = "ImageTime1")
        val imageTime1: String,
        @Json(name = "ImageTime2")
        val imageTime2: String,
        @Json(name = "ImageTime3")
        val imageTime3: String,
        @Json(name = "ImageCaptureTimeSlot")
        val imageCaptureTimeSlot: String
) : Parcelable {
    class Creator : Parcelable.Creator<VisionPictureConfig> {
        override fun createFromParcel(source: Parcel): VisionPictureConfig {
            // Reads must follow the write order in writeToParcel. A null string from the parcel
            // throws at !!, since every property is non-null.
            val imageEnableOption = source.readString()!!
            val imageTime1 = source.readString()!!
            val imageTime2 = source.readString()!!
            val imageTime3 = source.readString()!!
            val imageCaptureTimeSlot = source.readString()!!
            return VisionPictureConfig(imageEnableOption,
                    imageTime1,
                    imageTime2,
                    imageTime3,
                    imageCaptureTimeSlot)
        }

        /**
         * Returns an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<VisionPictureConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VisionPictureConfig> = Creator()
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no file descriptors.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.imageEnableOption)
        dest.writeString(this.imageTime1)
        dest.writeString(this.imageTime2)
        dest.writeString(this.imageTime3)
        dest.writeString(this.imageCaptureTimeSlot)
    }
}
