/*
 * Builds scan results for coolers. create returns null for any device whose name is null, and
 * otherwise wraps every argument in a ScannedBluetoothDeviceImpl.
 */
package com.dravalix.scs.scscommunicationsdk

import android.bluetooth.BluetoothDevice
import javax.inject.Singleton

/**
 * A scan result without a name is no SCS cooler and gives null.
 */
@Singleton
class SCSScannedBluetoothDeviceFactory {
    fun create(
        bluetoothDevice: BluetoothDevice,
        bluetoothDeviceName: String?,
        rssi: Int,
        scannedTime: Long,
        valid: Boolean,
        bottlerId: Int,
        identifierUpdateRequired: Boolean
    ): SCSScannedBluetoothDevice? {
        if (bluetoothDeviceName == null) {
            return null
        }
        // The argument order differs from create's own: bottlerId and identifierUpdateRequired
        // come before rssi, to match the constructor.
        return ScannedBluetoothDeviceImpl(bluetoothDevice, bluetoothDeviceName, bottlerId, identifierUpdateRequired, rssi, scannedTime, valid)
    }
}
