/*
 * Holds one cooler record that is read from JSON through a Moshi-generated adapter and passed
 * between Android components as a Parcelable. The JSON keys map one-to-one onto the constructor
 * properties. The hand-written writeToParcel and CREATOR.createFromParcel must handle the same
 * sixteen fields in the same order.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Cooler(
        @Json(name = "assetId") val assetId: Int,
        @Json(name = "controllerId") val controllerId: String,
        @Json(name = "controllerType") val controllerType: String,
        @Json(name = "coolerId") val coolerId: String,
        @Json(name = "coolerType") val coolerType: String,
        @Json(name = "doorNo") val doorNo: Int,
        @Json(name = "equipmentNumber") val equipmentNumber: String,
        @Json(name = "macAddress") val macAddress: String,
        @Json(name = "parentAssetId") val parentAssetId: Int,
        @Json(name = "serialNumber") val serialNumber: String,
        @Json(name = "status") val status: String,
        @Json(name = "storeId") val storeId: Int,
        @Json(name = "tagId") val tagId: String,
        @Json(name = "tagType") val tagType: String,
        @Json(name = "technicalId") val technicalId: String,
        @Json(name = "typeofCooler") val typeofCooler: Int
) : Parcelable {

    /**
     * Parcels carry no field names, so the order of these Int and String writes is the whole
     * format; adding or reordering a property means changing createFromParcel to match.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(assetId)
        parcel.writeString(controllerId)
        parcel.writeString(controllerType)
        parcel.writeString(coolerId)
        parcel.writeString(coolerType)
        parcel.writeInt(doorNo)
        parcel.writeString(equipmentNumber)
        parcel.writeString(macAddress)
        parcel.writeInt(parentAssetId)
        parcel.writeString(serialNumber)
        parcel.writeString(status)
        parcel.writeInt(storeId)
        parcel.writeString(tagId)
        parcel.writeString(tagType)
        parcel.writeString(technicalId)
        parcel.writeInt(typeofCooler)
    }

    /**
     * Returning 0 tells Android that no special objects, such as file descriptors, are inside the
     * parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Cooler> {
        /**
         * Each !! throws NullPointerException if a null string comes back, because every String
         * property here is non-null.
         */
        override fun createFromParcel(parcel: Parcel): Cooler {
            // Fields are read back in the same order writeToParcel wrote them
            return Cooler(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt())
        }

        /**
         * Android fills the null slots in this array when it unparcels a list or array of coolers.
         */
        override fun newArray(size: Int): Array<Cooler?> {
            return arrayOfNulls(size)
        }
    }
}
