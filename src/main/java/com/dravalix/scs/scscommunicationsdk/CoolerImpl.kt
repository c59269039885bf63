/*
 * Runs one cooler's BLE session. submitRequest queues work and, when there is no connection, asks
 * the BleConnectionManagerImpl for a slot; onConnectionSlotAvailable then connects.
 * runStateMachine authorises with the first request's key and afterwards takes queued requests one
 * at a time as currentRequest. Only a TrackRequestImpl is carried out, by reading the OEM serial,
 * bottler asset and cooler model characteristics in turn; any other request is reported and
 * dropped. Results reach the registered SCSCoolerCallback, and disconnect and stop work is posted
 * to a main-looper Handler.
 */
package com.dravalix.scs.scscommunicationsdk

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject

/**
 * One SCS cooler. Requests are queued; the cooler asks the connection manager for a slot,
 * connects, authorises with the request's key and then runs each request in turn, reporting
 * through the registered callback.
 */
internal class CoolerImpl(
    val bleConnectionManager: BleConnectionManagerImpl,
    context: Context,
    private val bluetoothDevice: BluetoothDevice,
    private val scannedRssi: Int,
    bluetoothConnectionRetries: Int
) : BleManager(context, bluetoothConnectionRetries), SCSCooler, BleConnectionManager.BleConnectionCallback {

    /**
     * These three lateinit fields are set by the inject call in init.
     */
    @Inject
    lateinit var fileHelper: FileHelper

    @Inject
    lateinit var securityUtils: SecurityUtils

    @Inject
    lateinit var decoder: Decoder

    /**
     * These GATT services and characteristics are null until assigned; the read and write paths
     * here accept null characteristics.
     */
    @JvmField var mscsService: BluetoothGattService? = null
    @JvmField var beaconService: BluetoothGattService? = null
    @JvmField var assetTrackService: BluetoothGattService? = null
    @JvmField var authWriteCharacteristic: BluetoothGattCharacteristic? = null
    @JvmField var authReadCharacteristic: BluetoothGattCharacteristic? = null
    @JvmField var assetTrackTxCharacteristic: BluetoothGattCharacteristic? = null
    @JvmField var mscsAssetTrackRxCharacteristic: BluetoothGattCharacteristic? = null
    @JvmField var assetTrackTxCharacteristic2: BluetoothGattCharacteristic? = null
    @JvmField var beaconRotationCharacteristic: BluetoothGattCharacteristic? = null
    @JvmField var oemSerialCharacteristic: BluetoothGattCharacteristic? = null
    @JvmField var bottlerAssetCharacteristic: BluetoothGattCharacteristic? = null
    @JvmField var coolerModelCharacteristic: BluetoothGattCharacteristic? = null
    @JvmField var beaconMinorCharacteristic: BluetoothGattCharacteristic? = null
    @JvmField var beaconUrlCharacteristic: BluetoothGattCharacteristic? = null
    /**
     * While this is non-null, processNextRequest posts no CoolerStopTask when the queue empties;
     * resetConnection clears it.
     */
    @JvmField var keepAliveTask: Future<*>? = null

    /**
     * Serialises writeCharacteristicSafely, so setting writeInProgress and starting the write
     * happen together.
     */
    val blockLock = Any()
    @Volatile var allDataDownloaded = false
    /**
     * Holds the request in progress. While it is set, processNextRequest does nothing, and
     * finishRequest reports a status only when it is non-null.
     */
    @Volatile var currentRequest: InternalRequest? = null
    /**
     * runStateMachine acts only in AUTHORISE and PROCESSCOMMAND; notifyDeviceDisconnected sets it
     * back to IDLE.
     */
    @Volatile var requestState = RequestStateMachineStates.IDLE
    @Volatile var lastGattOperationSuccessful = false
    @Volatile var writeInProgress = false
    /**
     * Reported through timeoutRetryCount().
     */
    val currentReadSCSDataRetries = AtomicInteger()
    var downloadStartTimestamp = 0L
    /**
     * Set when a connection slot is granted; each event's elapsed time is measured from it.
     */
    var startMillis = 0L
    /**
     * Bound to the main looper, so the runnables posted here run on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * The id the manager gave this attempt, returned to it in notifyConnectionAttemptComplete.
     */
    var connectionAttempt = 0
    var coolerStatus = 0
    var callback: SCSCoolerCallback? = null
    /**
     * Zero until set; every event reports its productId and productRev values.
     */
    var product = SCSProduct(0, 0)
    var protocolVersion = 0
    var controllerCodeRevision = 0

    /**
     * FIFO queue that needs no lock: submitRequest adds at the tail, while processNextRequest and
     * the authorisation step poll or peek the head.
     */
    private val requestQueue = ConcurrentLinkedQueue<InternalRequest>()
    /**
     * Created on the first gattCallback() call and reused afterwards.
     */
    private val coolerGattCallback by lazy { CoolerImplBleGattCallback(this) }
    /**
     * Stops later submitRequest calls from asking the manager for another slot while one
     * connection is pending. notifyDeviceDisconnected and resetConnection clear it.
     */
    @Volatile private var connecting = false
    /**
     * Step 0 writes the key, step 1 reads the reply, and any higher step checks it; AUTHORISE
     * resets it to 0.
     */
    private var authorisationStep = 0
    private var oemSerial = ""
    private var bottlerAssetName = ""
    /**
     * The last value read by the track request; it goes only into the info reported to the
     * callback.
     */
    private var coolerModel = ""

    init {
        // Pulls fileHelper, securityUtils and decoder from a child of Injector.component.
        // Injector.init must have run first, or the lateinit component throws
        // UninitializedPropertyAccessException.
        Injector.component.plusCoolerComponent(CoolerModule()).inject(this)
    }

    override fun gattCallback(): BleManagerGattCallback = coolerGattCallback

    /**
     * UUID.fromString throws IllegalArgumentException for a malformed UUID string.
     */
    fun getBluetoothService(uuid: String): BluetoothGattService? = getService(UUID.fromString(uuid))

    // region SCSCooler
    override fun disconnectIfIdle() {
        // The link stays up while a request is running or queued.
        if (currentRequest == null && requestQueue.isEmpty()) {
            resetConnection()
        }
    }

    override fun disconnectNow() {
        // The queue and current request are dropped without finishRequest, so no completion status
        // is sent for them.
        requestQueue.clear()
        currentRequest = null
        resetConnection()
    }

    override fun bottlerAssetName(): String = bottlerAssetName
    override fun isConnected(): Boolean = connected
    /**
     * Falls back to the MAC address when the device name is null.
     */
    override fun scsCoolerName(): String = bluetoothDevice.name ?: bluetoothDevice.address
    override fun rssi(): Int = scannedRssi
    override fun oemSerialNumber(): String = oemSerial
    override fun macAddress(): String = bluetoothDevice.address
    override fun connectionRetryCount(): Int = mConnectionRetries.get()
    override fun timeoutRetryCount(): Int = currentReadSCSDataRetries.get()
    override fun connectionStartTimestamp(): Long = startMillis

    override fun executeCommand(sdkKey: String, commandId: String) {
        submitRequest(CommandRequestImpl(sdkKey, commandId))
    }

    @Throws(SCSException::class)
    override fun submitRequest(request: SCSRequest?) {
        // Only InternalRequest types can run. Any other SCSRequest, including null (whose text
        // becomes "null"), is rejected with INVALID_REQUEST.
        if (request !is InternalRequest) {
            throw SCSException(SCSException.INVALID_REQUEST, request.toString())
        }
        // Every result is delivered through the callback, so a callback must be registered before
        // anything is queued.
        if (callback == null) {
            throw SCSException(SCSException.MISSING_CALLBACK, request.toString())
        }
        requestQueue.add(request)
        // Once connected and past authorisation with nothing running, the new request starts at
        // once. Otherwise it waits until processNextRequest runs after the current request, or
        // until authorisation ends.
        if (connected) {
            if (currentRequest == null && requestState == RequestStateMachineStates.PROCESSCOMMAND) {
                runStateMachine()
            }
        } else if (!connecting) {
            connecting = true
            bleConnectionManager.requestConnection(this)
        }
    }

    override fun registerCallback(callback: SCSCoolerCallback) {
        this.callback = callback
    }

    override fun unRegisterCallback() {
        callback = null
    }
    // endregion

    @Throws(SCSException::class)
    override fun onConnectionSlotAvailable(connectionAttemptId: Int) {
        // Kept so handleConnection can tell the manager which attempt ended.
        connectionAttempt = connectionAttemptId
        startMillis = System.currentTimeMillis()
        notifyEvent(SCSCoolerEventTypes.CONNECTING_TO_SCS_COOLER, scsCoolerName())
        connect(bluetoothDevice)
    }

    /**
     * Progress is always 0 here. Elapsed time is measured from startMillis, so before any slot
     * (startMillis 0) it equals the current epoch time.
     */
    private fun event(type: SCSCoolerEventTypes, description: String, error: Boolean) = CoolerCommunicationEventImpl(
        scsCoolerName(), macAddress(), bottlerAssetName, type, description, error, 0, connected,
        System.currentTimeMillis() - startMillis, product.productId.value, product.productRev.value,
        protocolVersion, controllerCodeRevision
    )

    private fun notifyEvent(type: SCSCoolerEventTypes, description: String) {
        callback?.onCoolerEvent(event(type, description, false))
    }

    fun reportException(e: SCSException) {
        // The event carries the error flag, and an exception with no message gets an empty
        // description.
        callback?.onCoolerError(event(SCSCoolerEventTypes.COOLER_ERROR, e.message ?: "", true), e)
    }

    /**
     * Ends the connection attempt; on an error the current request ends as failed.
     */
    fun handleConnection(error: Boolean) {
        // The manager hears that the attempt ended whether it failed or not.
        bleConnectionManager.notifyConnectionAttemptComplete(connectionAttempt)
        if (error) {
            // finishRequest runs before the queue is cleared. Only the current request, if any,
            // gets FAILED_TO_CONNECT; queued ones are dropped without a status.
            finishRequest(SCSRequestStatus.FAILED_TO_CONNECT)
            requestQueue.clear()
            resetConnection()
        }
    }

    /**
     * Ends the download request. The event and statistic block protocol is not in this build, so
     * nothing is decoded; the user is told of the end only when asked.
     */
    fun startDecoder(sendResult: Boolean) {
        if (sendResult) finishRequest(SCSRequestStatus.FINISHED_COMPLETE_DOWNLOAD) else currentRequest = null
    }

    fun notifyDeviceDisconnected() {
        // Clearing connecting lets the next submitRequest ask for a new slot, and IDLE keeps
        // runStateMachine inactive. The disconnect notice itself is posted to the main looper.
        connecting = false
        requestState = RequestStateMachineStates.IDLE
        handler.post(DisconnectNotifier(this))
    }

    fun runStateMachine() {
        when (requestState) {
            RequestStateMachineStates.AUTHORISE -> {
                // Each run from AUTHORISE restarts the handshake at the write step.
                authorisationStep = 0
                runAuthorisationStateMachine()
            }
            RequestStateMachineStates.PROCESSCOMMAND -> processNextRequest()
            RequestStateMachineStates.IDLE -> {}
        }
    }

    /**
     * Writes the key and level of the first queued request to the auth characteristic, reads the
     * response and accepts a non-zero first byte.
     */
    fun runAuthorisationStateMachine() {
        // Uses the running request if there is one, else peeks at the queue head without removing
        // it; with neither, nothing happens.
        val request = currentRequest ?: requestQueue.peek() ?: return
        when (authorisationStep) {
            0 -> {
                // The step advances before the write is issued, so the next call performs the
                // read.
                authorisationStep = 1
                val authorisation = request.requestAuthorisation
                // Key then level are joined into one string; for example, "ab" and "1" give "ab1".
                authWriteCharacteristic?.setValue(String(authorisation.key) + String(authorisation.level))
                writeCharacteristicSafely(authWriteCharacteristic, false, true, 0)
            }
            1 -> {
                authorisationStep = 2
                // Clears the flag that writeCharacteristicSafely set, since the handshake now
                // moves on to the read.
                writeInProgress = false
                authReadCharacteristic?.let { readCharacteristic(it, false, true, 0) }
            }
            else -> {
                val response = authReadCharacteristic?.value
                // The read itself must also have succeeded, and a null or empty value fails just
                // like a zero first byte.
                if (lastGattOperationSuccessful && response != null && response.isNotEmpty() && response[0].toInt() != 0) {
                    notifyEvent(SCSCoolerEventTypes.AUTHORISATION_SUCCESS, scsCoolerName())
                    // The state switches before processNextRequest, so later submitRequest calls
                    // can start work directly.
                    requestState = RequestStateMachineStates.PROCESSCOMMAND
                    processNextRequest()
                } else {
                    reportException(SCSException(SCSException.AUTHORISATION_FAILURE, scsCoolerName()))
                    // The request that asked for the authorisation ends as failed.
                    if (currentRequest == null) currentRequest = requestQueue.poll()
                    handleConnection(true)
                }
            }
        }
    }

    private fun processNextRequest() {
        // Only one request runs at a time; a running request blocks this until finishRequest
        // clears it.
        if (currentRequest != null) {
            return
        }
        val request = requestQueue.poll()
        if (request == null) {
            // When the queue is empty and no keep-alive task holds the link, a CoolerStopTask is
            // posted to the main looper.
            if (keepAliveTask == null) {
                handler.post(CoolerStopTask(this))
            }
            return
        }
        currentRequest = request
        if (request is TrackRequestImpl) {
            // The track machine starts at BEGIN_DATA_COLLECTION, and the call with null starts the
            // first read.
            request.setState(TrackStateMachineStates.DEVICE_STATE_BEGIN_DATA_COLLECTION)
            trackStateHandler(null)
        } else {
            // The controller protocol for the other requests lies in the cooler's firmware
            // definitions, which this build does not hold.
            reportException(SCSException(SCSException.PROTOCOL_NOT_RECOGNISED, request.toString()))
            // The request is cleared before the recursive call so the next one can start; each
            // unsupported request in a row adds one level of recursion.
            currentRequest = null
            processNextRequest()
        }
    }

    /**
     * Reads the cooler's identifiers one characteristic at a time and reports them as its info.
     */
    fun trackStateHandler(characteristic: BluetoothGattCharacteristic?) {
        // Returns at once when the running request is not a track request or no request is
        // running.
        val request = currentRequest as? TrackRequestImpl ?: return
        // The characteristic that just finished gives the value for the current state, and null
        // gives an empty string.
        val value = characteristic?.value?.let { CommsSDKUtil.byteArrayToString(it) } ?: ""
        when (request.getState()) {
            // Each state stores the value it was waiting for, then advances and starts the next
            // read, in the order serial, bottler asset, cooler model.
            TrackStateMachineStates.DEVICE_STATE_BEGIN_DATA_COLLECTION -> readNext(request, TrackStateMachineStates.DEVICE_STATE_READ_OEM_SERIAL, oemSerialCharacteristic)
            TrackStateMachineStates.DEVICE_STATE_READ_OEM_SERIAL -> {
                oemSerial = value
                readNext(request, TrackStateMachineStates.DEVICE_STATE_READ_BOTTLER_ASSET, bottlerAssetCharacteristic)
            }
            TrackStateMachineStates.DEVICE_STATE_READ_BOTTLER_ASSET -> {
                bottlerAssetName = value
                readNext(request, TrackStateMachineStates.DEVICE_STATE_READ_COOLER_MODEL, coolerModelCharacteristic)
            }
            TrackStateMachineStates.DEVICE_STATE_READ_COOLER_MODEL -> {
                coolerModel = value
                request.setState(TrackStateMachineStates.DEVICE_STATE_DATA_COLLECTION_COMPLETE)
                val track = callback as? SCSTrackCoolerCallback
                // Info goes out only if the caller asked for it and the callback is a
                // SCSTrackCoolerCallback.
                if (request.isReadInfoRequested) {
                    track?.onCoolerInfoRetrieved(CoolerInfoImpl(scsCoolerName(), macAddress(), oemSerial, bottlerAssetName, coolerModel))
                }
                // An empty asset name, including one from a failed read or a missing
                // characteristic, ends the request as FINISHED_NO_ASSET_NUMBER.
                if (bottlerAssetName.isEmpty()) {
                    finishRequest(SCSRequestStatus.FINISHED_NO_ASSET_NUMBER)
                } else {
                    // With an asset name, a request that asks for events and stats gets
                    // FINISHED_INCOMPLETE_DOWNLOAD; otherwise it gets
                    // FINISHED_NO_NEW_DATA_TO_DOWNLOAD.
                    finishRequest(if (request.isReadEventsAndStatsRequested) SCSRequestStatus.FINISHED_INCOMPLETE_DOWNLOAD else SCSRequestStatus.FINISHED_NO_NEW_DATA_TO_DOWNLOAD)
                }
                // Moves straight on to the next queued request, or to the handling for an empty
                // queue.
                processNextRequest()
            }
            TrackStateMachineStates.DEVICE_STATE_DATA_COLLECTION_COMPLETE -> {}
        }
    }

    private fun readNext(request: TrackRequestImpl, state: TrackStateMachineStates, characteristic: BluetoothGattCharacteristic?) {
        request.setState(state)
        // If the characteristic is missing or the read cannot start, the handler goes on at once
        // with an empty value instead of waiting.
        if (characteristic == null || !readCharacteristic(characteristic, false, true, 0)) {
            trackStateHandler(null)
        }
    }

    private fun finishRequest(status: SCSRequestStatus) {
        // A status is sent only to a track callback and only while a request is running; the
        // current request is cleared either way.
        if (currentRequest != null) {
            (callback as? SCSTrackCoolerCallback)?.onSCSRequestComplete(status)
        }
        currentRequest = null
    }

    /**
     * Each of these only calls processNextRequest, so it starts the next request only after
     * currentRequest has been cleared.
     */
    fun advanceReadDataItemState() = processNextRequest()
    fun writeParameterStateHandler(acknowledged: Boolean) = processNextRequest()
    fun advanceStoreHoursWrite() = processNextRequest()
    fun advanceCommand() = processNextRequest()
    fun handleReadBeaconState() = processNextRequest()
    fun advanceWriteBeaconState() = processNextRequest()
    fun writeCoolerIdsStateHandler(acknowledged: Boolean) = processNextRequest()
    fun handleTrackCoolerIdsState() = processNextRequest()
    fun updateCoolerIdentifiersStateHandler(acknowledged: Boolean) = processNextRequest()

    fun removePendingCallbacks() {
        // A null token removes every runnable and message posted to this handler, including
        // pending disconnect notices and stop tasks.
        handler.removeCallbacksAndMessages(null)
    }

    fun connectionRestoredRunnable() {
        notifyEvent(SCSCoolerEventTypes.CONNECTED_TO_SCS_COOLER, scsCoolerName())
    }

    fun disconnectedRunnable() {
        // Reports FAILED_TO_CONNECT only if a request was still running.
        finishRequest(SCSRequestStatus.FAILED_TO_CONNECT)
    }

    fun writeCharacteristicSafely(characteristic: BluetoothGattCharacteristic?, ignoreFail: Boolean, retry: Boolean, delay: Int) {
        // A write that fails to start is reported as CHARACTERISTIC_WRITE_FAILURE through the
        // callback, not thrown.
        synchronized(blockLock) {
            writeInProgress = true
            if (!writeCharacteristic(characteristic, ignoreFail, retry, delay)) {
                reportException(SCSException(SCSException.CHARACTERISTIC_WRITE_FAILURE, scsCoolerName()))
            }
        }
    }

    fun resetConnection() {
        // The keep-alive task and connecting flag are reset before disconnect and close, so a
        // later submitRequest asks for a fresh slot.
        keepAliveTask = null
        connecting = false
        disconnect()
        close()
    }
}
