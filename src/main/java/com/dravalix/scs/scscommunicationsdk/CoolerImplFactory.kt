/*
 * Creates the SCSCooler for a scanned device. create passes the connection manager, context,
 * device, RSSI and connection retry count to a new CoolerImpl and returns it through the public
 * interface.
 */
package com.dravalix.scs.scscommunicationsdk

import android.bluetooth.BluetoothDevice
import android.content.Context
import javax.inject.Singleton

/**
 * The factory is scoped as a singleton, but each create call still builds a new cooler.
 */
@Singleton
internal class CoolerImplFactory {
    fun create(
        bleConnectionManager: BleConnectionManagerImpl,
        context: Context,
        device: BluetoothDevice,
        rssi: Int,
        coolerRename: String,
        connectionFilter: String,
        callerIsWDTL: Boolean,
        settings: Settings,
        isTrustedTime: Boolean,
        includeCoolersWithNoAssetNumber: Boolean,
        supports1700: Boolean,
        supportsLancer: Boolean,
        supportsMonitor: Boolean,
        update: CoolerIdentifierUpdate?,
        identifierUpdateRequired: Boolean,
        bluetoothConnectionRetries: Int
    ): SCSCooler = CoolerImpl(bleConnectionManager, context, device, rssi, bluetoothConnectionRetries)
}
