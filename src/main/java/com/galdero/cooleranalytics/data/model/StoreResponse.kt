/*
 * Holds one store record read from JSON with lower-camel keys. It implements Parcelable by hand so
 * instances can travel inside Android Parcels. writeToParcel and Creator.createFromParcel must
 * agree exactly on field order and type: eight strings and two doubles, read back in the order
 * they were written. CREATOR exposes the Creator where the platform looks for it.
 */
package com.galdero.cooleranalytics.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreResponse(
    @Json(name = "storeId")
    val storeId: String,

    @Json(name = "storeName")
    val storeName: String,

    @Json(name = "latitude")
    val latitude: Double,

    @Json(name = "longitude")
    val longitude: Double,

    @Json(name = "address")
    val address: String,

    @Json(name = "country")
    val country: String,

    @Json(name = "email")
    val email: String,

    @Json(name = "phone")
    val phone: String,

    @Json(name = "mobile")
    val mobile: String,

    @Json(name = "storeOutletCode")
    val storeOutletCode: String
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Parcels are positional, so this order must match createFromParcel; swapping two writes would
     * swap fields or misread the doubles as strings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(storeId)
        dest.writeString(storeName)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeString(address)
        dest.writeString(country)
        dest.writeString(email)
        dest.writeString(phone)
        dest.writeString(mobile)
        dest.writeString(storeOutletCode)
    }

    class Creator : Parcelable.Creator<StoreResponse> {
        override fun createFromParcel(parcel: Parcel): StoreResponse {
            // Each !! turns a null string from the parcel into a NullPointerException instead of
            // building an object with a null in a non-null field.
            return StoreResponse(
                storeId = parcel.readString()!!,
                storeName = parcel.readString()!!,
                latitude = parcel.readDouble(),
                longitude = parcel.readDouble(),
                address = parcel.readString()!!,
                country = parcel.readString()!!,
                email = parcel.readString()!!,
                phone = parcel.readString()!!,
                mobile = parcel.readString()!!,
                storeOutletCode = parcel.readString()!!
            )
        }

        /**
         * Supplies a typed, all-null array for parcel code that reads arrays of this type.
         */
        override fun newArray(size: Int): Array<StoreResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreResponse> = Creator()
    }
}
