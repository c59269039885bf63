/*
 * An immutable scan result that crosses process or component boundaries as a Parcelable.
 * writeToParcel writes the seven fields in constructor order, with booleans written as the ints 1
 * or 0. CREATOR reads them back in exactly that order, so any change to one side must be made to
 * the other.
 */
package com.dravalix.scs.scscommunicationsdk

import android.bluetooth.BluetoothDevice
import android.os.Parcel
import android.os.Parcelable

internal class ScannedBluetoothDeviceImpl(
    override val bluetoothDevice: BluetoothDevice,
    override val bluetoothDeviceName: String,
    override val bottlerId: Int,
    override val identifierUpdateRequired: Boolean,
    override val rssi: Int,
    override val scannedTime: Long,
    private val valid: Boolean
) : SCSScannedBluetoothDevice {

    override fun isValid(): Boolean = valid

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(bluetoothDevice, flags)
        dest.writeString(bluetoothDeviceName)
        dest.writeInt(bottlerId)
        dest.writeInt(if (identifierUpdateRequired) 1 else 0)
        dest.writeInt(rssi)
        dest.writeLong(scannedTime)
        dest.writeInt(if (valid) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScannedBluetoothDeviceImpl> {
            // The non-null assertions mean a parcel with no device or no name throws
            // NullPointerException instead of producing a partial object.
            override fun createFromParcel(parcel: Parcel) = ScannedBluetoothDeviceImpl(
                parcel.readParcelable(BluetoothDevice::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<ScannedBluetoothDeviceImpl?> = arrayOfNulls(size)
        }
    }
}
