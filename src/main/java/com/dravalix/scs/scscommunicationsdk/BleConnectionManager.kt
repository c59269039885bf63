package com.dravalix.scs.scscommunicationsdk

/**
 * Hands out one BLE connection slot at a time; an attempt is identified by its callback's hash.
 */
internal interface BleConnectionManager {
    @Throws(SCSException::class)
    fun requestConnection(callback: BleConnectionCallback)

    fun notifyConnectionAttemptComplete(connectionAttemptId: Int)

    fun clearConnectionQueue()

    interface BleConnectionCallback {
        @Throws(SCSException::class)
        fun onConnectionSlotAvailable(connectionAttemptId: Int)
    }
}
