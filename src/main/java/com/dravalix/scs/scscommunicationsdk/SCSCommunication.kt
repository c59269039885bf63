package com.dravalix.scs.scscommunicationsdk

import android.bluetooth.BluetoothDevice
import java.io.Closeable
import java.security.NoSuchAlgorithmException

/**
 * Closeable, so it can be released with close or Kotlin's use. getSCSCooler and
 * getSCSScannedBluetoothDevice can return null; check the result before using it.
 */
interface SCSCommunication : Closeable {

    /**
     * Get the list of bottlers
     */
    fun getBottlerList(): List<SCSBottler>

    /**
     * Get the SCSCooler for a device that was discovered by a scan
     */
    fun getSCSCooler(discoveredBluetoothDevice: SCSScannedBluetoothDevice): SCSCooler?

    /**
     * return a SCSScannedBluetoothDevice object if this is an SCS cooler
     * should have been discovered as the result of a scan
     */
    @Throws(NoSuchAlgorithmException::class)
    fun getSCSScannedBluetoothDevice(
        bluetoothDevice: BluetoothDevice,
        bluetoothDeviceName: String?,
        rssi: Int,
        scannedTime: Long
    ): SCSScannedBluetoothDevice?

    /**
     * Gets the SCS protocol version information for the release of the SCS protocol libraries currently in use
     */
    val scsVersionInfo: String

    /**
     * Load the identifiers file from the given folder
     */
    fun loadIdentifiersFile(folderName: String): SCSLoadIdentifiersFileStatus

    /**
     * Update the enabled status of the given bottlers
     */
    @Throws(SCSException::class)
    fun updateBottlersEnabledStatus(bottlers: List<SCSBottler>)
}
