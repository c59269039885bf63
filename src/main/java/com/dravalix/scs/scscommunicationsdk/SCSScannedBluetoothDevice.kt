package com.dravalix.scs.scscommunicationsdk

import android.bluetooth.BluetoothDevice
import android.os.Parcelable

/**
 * Class that represents the results of an SCS Scan.
 */
interface SCSScannedBluetoothDevice : Parcelable {
    /**
     * The bluetooth device represented by this entry.
     */
    val bluetoothDevice: BluetoothDevice

    /**
     * The bluetooth device's name.
     */
    val bluetoothDeviceName: String

    /**
     * The bottler id of the receive cooler.
     */
    val bottlerId: Int

    /**
     * True if this scan result has identifiers that should be updated at the next connection.
     */
    val identifierUpdateRequired: Boolean

    /**
     * The signal strength that of this device that was seen during the bluetooth LE scan.
     */
    val rssi: Int

    /**
     * An indication of when this result was last updated.
     */
    val scannedTime: Long

    /**
     * Indication of validity of the scanned bluetooth device result. Device results are deemed valid and may be connected to if this function returns true.
     *
     * @return true if this device is configured to accept connections
     */
    fun isValid(): Boolean
}
