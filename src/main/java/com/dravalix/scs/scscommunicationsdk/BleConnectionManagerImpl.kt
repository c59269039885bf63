package com.dravalix.scs.scscommunicationsdk

import android.os.Handler
import java.util.concurrent.ConcurrentLinkedQueue
import javax.inject.Inject

internal class BleConnectionManagerImpl @Inject constructor() : BleConnectionManager {

    /**
     * The no-argument Handler binds to the Looper of the constructing thread. That thread must
     * have a Looper, and the watchdog runs on it.
     */
    private val handler = Handler()

    /**
     * Indicates if a callback has been granted connection permission and is currently working to establish
     * a connection. To ensure that only one connection attempt occurs at a time new request are added
     * to a queue until the current attempt is complete (this flag is reset to false via
     * notifyConnectionAttemptComplete(connectionAttemptId) or by the watchdog timer)
     */
    @Volatile
    private var connectionSlotBusy: Boolean = false

    /**
     * List of callbacks that have requested connection permission. Any number of requests may be queued
     * but only one is executed at a time.
     */
    private val callbackQueue = ConcurrentLinkedQueue<BleConnectionManager.BleConnectionCallback>()

    /**
     * Identifies the request that currently holds the connection slot. Each attempt is granted the slot
     * one at a time and further attempts remain queued until the current connection attempt has completed
     * (successful or otherwise).
     */
    private var activeAttemptId = -1

    /**
     * Attempts to obtain a slot to execute a single connection attempt.
     */
    @Synchronized
    private fun processNextRequest() {
        if (!connectionSlotBusy) {
            val request = callbackQueue.poll()
            if (request != null) {
                // The attempt id is the callback's hashCode. Completion notices carrying any other
                // id are ignored.
                activeAttemptId = request.hashCode()
                connectionSlotBusy = true
                // Frees the slot if no completion arrives within the expiry time, so one stalled
                // callback cannot block the queue forever.
                val watchDogShutdown = Runnable {
                    if (connectionSlotBusy) {
                        connectionSlotBusy = false
                        processNextRequest()
                    }
                }
                // 60000 ms, i.e. 60 seconds.
                handler.postDelayed(watchDogShutdown, CONNECTION_SLOT_EXPIRATION_TIMER)
                try {
                    // If the callback throws SCSException, the slot is released at once and the
                    // next queued request is started.
                    request.onConnectionSlotAvailable(activeAttemptId)
                } catch (e: SCSException) {
                    notifyConnectionAttemptComplete(activeAttemptId)
                }
            }
        }
    }

    override fun clearConnectionQueue() {
        callbackQueue.clear()
        connectionSlotBusy = false
        // Passing null removes every pending watchdog posted on this handler.
        handler.removeCallbacksAndMessages(null)
    }

    @Synchronized
    override fun notifyConnectionAttemptComplete(connectionAttemptId: Int) {
        if (connectionAttemptId == activeAttemptId) {
            // Cancels the pending watchdog so it cannot free a slot taken by the next request.
            handler.removeCallbacksAndMessages(null)
            connectionSlotBusy = false
            processNextRequest()
        }
    }

    @Throws(SCSException::class)
    override fun requestConnection(callback: BleConnectionManager.BleConnectionCallback) {
        callback.toString()
        this@BleConnectionManagerImpl.callbackQueue.add(callback)
        callbackQueue.size
        // Starts the request immediately if the slot is free; otherwise it waits in the queue.
        processNextRequest()

    }

    companion object {
        /**
         * Obtaining access to a single BLE connection slot allows the request to remain active in a slot for up
         * to 60 seconds. The callback logic is required to notify this class when the BLE connection is no longer
         * needed so follow on request may be processed (cancelled or connection terminated)
         */
        private val CONNECTION_SLOT_EXPIRATION_TIMER: Long = 60000
    }
}
