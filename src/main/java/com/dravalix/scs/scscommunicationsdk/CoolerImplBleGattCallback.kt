/*
 * Connects a cooler's GATT connection to its request state machine. Service discovery looks up
 * three services and stores them, along with their characteristics, on the shared CoolerImpl.
 * initGatt then queues notification enables for three of those characteristics. Disconnection
 * clears every stored reference under the cooler's blockLock. Each GATT completion callback and
 * most errors record whether the last operation succeeded and then re-enter the cooler: the
 * authorisation handler while requestState is AUTHORISE, or the handler for the current request's
 * sub-state while it is PROCESSCOMMAND. Failures become SCSException reports, often followed by
 * handleConnection(true), and work triggered on the binder thread is posted to cooler.handler.
 */
package com.dravalix.scs.scscommunicationsdk

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import java.util.Deque
import java.util.LinkedList
import java.util.UUID

/**
 * Keeps a direct reference to the cooler it drives and passes that same cooler to the BleManager
 * callback base. The companion runnables reach the cooler through this field.
 */
internal class CoolerImplBleGattCallback(private val cooler: CoolerImpl) : BleManager.BleManagerGattCallback(cooler) {
    /**
     * Checks the three services in a fixed order and returns false at the first one that is
     * missing, after reporting SERVICE_NOT_FOUND. Characteristic lookups are not null-checked, and
     * Android's getCharacteristic returns null for an absent UUID. Any characteristic field may
     * therefore be null even when this returns true, which is why initGatt tests each one. The
     * method is synchronized on this callback instance.
     */
    @Synchronized
    override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
        cooler.mscsService = cooler.getBluetoothService("6D90C7B0-A704-455F-92D1-9889ECAF636A")
        if (cooler.mscsService == null) {
            //Handle exception and don't complete
            val error = cooler.weakContext.get()!!.getString(R.string.scsc_admin_service_not_found_error)
            cooler.reportException(SCSException(SCSException.SERVICE_NOT_FOUND, error))
            return false
        }

        //Beacon characteristic services
        cooler.beaconService = cooler.getBluetoothService("E523405A-8273-407D-A8AB-F1BF20F45B19")
        if (cooler.beaconService == null) {
            //Handle exception and don't complete
            val error = cooler.weakContext.get()!!.getString(R.string.scsc_diagostic_service_not_found_error)
            cooler.reportException(SCSException(SCSException.SERVICE_NOT_FOUND, error))
            return false
        }

        // Both authorisation characteristics come from the first service. onCharacteristicError
        // matches these same UUID strings, in upper case, to decide when to disconnect.
        cooler.authWriteCharacteristic =
            cooler.mscsService!!.getCharacteristic(UUID.fromString("34D81C0D-A398-4828-B702-8B7F42F5BF96"))
        cooler.authReadCharacteristic = cooler.mscsService!!.getCharacteristic(UUID.fromString("673EBC29-FB79-4FBB-8B86-C3255A12F784"))

        //Asset track protocol
        cooler.assetTrackService = cooler.getBluetoothService("1DECA38D-DC21-484E-83F2-E90866AC40B1")
        if (cooler.assetTrackService == null) {
            //Handle exception and don't complete
            val error = cooler.weakContext.get()!!.getString(R.string.scsc_asset_track_service_not_found_error)
            cooler.reportException(SCSException(SCSException.SERVICE_NOT_FOUND, error))
            return false
        }
        // The asset track lookups only run once the service itself is known to be non-null, so the
        // !! here cannot fail for the service.
        cooler.assetTrackTxCharacteristic =
            cooler.assetTrackService!!.getCharacteristic(UUID.fromString("D224EEED-BB11-416D-B587-01D0DBEE198B"))
        cooler.mscsAssetTrackRxCharacteristic =
            cooler.assetTrackService!!.getCharacteristic(UUID.fromString("0D3DE66C-9B66-4D21-B2CF-9D4ABB18E60D"))

        //Additional asset track characteristics
        cooler.assetTrackTxCharacteristic2 = cooler.assetTrackService!!.getCharacteristic(UUID.fromString("EFDD2460-6E34-4BC6-A262-32F0D30E8D65"))
        cooler.beaconRotationCharacteristic = cooler.assetTrackService!!.getCharacteristic(UUID.fromString("FFDD2460-6E34-4BC6-A262-32F0D30E8D65"))
        cooler.oemSerialCharacteristic = cooler.assetTrackService!!.getCharacteristic(UUID.fromString("864580BA-C669-4B97-B4BA-B729B7A30FA3"))
        cooler.bottlerAssetCharacteristic = cooler.assetTrackService!!.getCharacteristic(UUID.fromString("23201DEA-C8DA-44C6-B170-136A597901E2"))
        cooler.coolerModelCharacteristic = cooler.assetTrackService!!.getCharacteristic(UUID.fromString("D8EB11C3-92C3-4195-9DC0-FEE7ED5FA16B"))

        //beaconcharacteristics
        cooler.beaconMinorCharacteristic = cooler.beaconService!!.getCharacteristic(UUID.fromString("71D86C61-FFCA-4A47-A6CD-B79650E6DCB3"))
        // The beacon URL characteristic is one of the three that initGatt subscribes to.
        cooler.beaconUrlCharacteristic = cooler.beaconService!!.getCharacteristic(UUID.fromString("DCD9889F-C7A7-4344-8EDC-C968F8E13EF0"))
        return true
    }

    /**
     * Returns a queue of enable-notification requests, in the order tx2, rotation, URL, for those
     * characteristics that discovery found. A missing characteristic is skipped rather than queued
     * as null, so the queue can be empty. For example, if only the URL characteristic exists, the
     * queue holds one request.
     */
    override fun initGatt(gatt: BluetoothGatt?): Deque<BleManager.Request?>? {
        val requests: Deque<BleManager.Request?> = LinkedList()
        if (cooler.assetTrackTxCharacteristic2 != null) {
            requests.add(BleManager.Request.newEnableNotificationsRequest(cooler.assetTrackTxCharacteristic2!!))
        }
        if (cooler.beaconRotationCharacteristic != null) {
            requests.add(BleManager.Request.newEnableNotificationsRequest(cooler.beaconRotationCharacteristic!!))
        }

        if (cooler.beaconUrlCharacteristic != null) {
            requests.add(BleManager.Request.newEnableNotificationsRequest(cooler.beaconUrlCharacteristic!!))
        }
        return requests
    }

    /**
     * Clears all stored services and characteristics before deciding what to do with request
     * state. Doing this under blockLock means code that takes the same lock never sees a
     * half-cleared set.
     */
    override fun onDeviceDisconnected(reconnect: Boolean, error: Boolean) {
        synchronized(cooler.blockLock) {
            cooler.authWriteCharacteristic = null
            cooler.authReadCharacteristic = null
            cooler.mscsAssetTrackRxCharacteristic = null
            cooler.assetTrackTxCharacteristic = null
            cooler.assetTrackTxCharacteristic2 = null
            cooler.beaconRotationCharacteristic = null
            cooler.oemSerialCharacteristic = null
            cooler.bottlerAssetCharacteristic = null
            cooler.coolerModelCharacteristic = null
            cooler.beaconMinorCharacteristic = null
            cooler.beaconUrlCharacteristic = null
            cooler.assetTrackService = null
            cooler.mscsService = null
            cooler.beaconService = null
        }

        // When a reconnect is expected, currentRequest and the download flag are left untouched so
        // work can resume.
        if (!reconnect) {
            if (cooler.allDataDownloaded) {
                //Disconnecting after a complete download, decode without sending the result to the user
                cooler.allDataDownloaded = false
                cooler.startDecoder(false)
            } else {
                // A disconnect in the middle of a request drops that request. Only a disconnect
                // flagged as an error also posts disconnectedRunnable to the handler thread.
                cooler.currentRequest = null
                if (error) {
                    cooler.handler.post(Companion.disconnectedRunnable(this))
                }
            }
        }
        // Runs on every disconnect path, whether or not a reconnect follows.
        cooler.notifyDeviceDisconnected()
    }

    /**
     * Connection and disconnection errors call handleConnection(true), report, and return without
     * touching the state machine. Gatt-creation and service-discovery failures only report, then
     * fall through, as any other code does, to record the status and re-enter the current handler.
     */
    override fun onError(device: BluetoothDevice?, errorCode: BleManagerGattError, status: Int) {
        when (errorCode) {
            BleManagerGattError.CONNECTION_ERROR -> {
                cooler.handleConnection(true)
                val error: String =
                    String.format("%s. Status %s", cooler.weakContext.get()!!.getString(R.string.scsc_bluetooth_connection_error), status)
                cooler.reportException(SCSException(SCSException.BLUETOOTH_CONNECTION_ERROR, error))

                return
            }

            BleManagerGattError.CONNECTGATTFAILED_ERROR -> {
                val error: String = cooler.weakContext.get()!!.getString(R.string.scsc_connectGatt_null_error)
                cooler.reportException(SCSException(SCSException.BLUETOOTH_GATT_NULL, error))
            }
            BleManagerGattError.SERVICE_DISCOVERY_FAILED_ERROR -> {
                val error: String = cooler.weakContext.get()!!.getString(R.string.scsc_bluetooth_service_discovery_failed_error)
                cooler.reportException(SCSException(SCSException.SERVICE_DISCOVERY_FAILED, error))
            }
            BleManagerGattError.DISCONNECTION_ERROR -> {
                cooler.handleConnection(true)
                val error: String = cooler.weakContext.get()!!.getString(R.string.scsc_bluetooth_connection_error)
                cooler.reportException(SCSException(SCSException.BLUETOOTH_CONNECTION_ERROR, error))
                return
            }
        }
        // This is true only when status equals GATT_SUCCESS, so the handlers called next see the
        // operation as failed for any other status.
        cooler.lastGattOperationSuccessful = status == BluetoothGatt.GATT_SUCCESS
        when (cooler.requestState) {
            RequestStateMachineStates.AUTHORISE -> cooler.runAuthorisationStateMachine()
            // In the error path the write-type handlers (parameter, cooler IDs, identifiers)
            // receive false. A missing currentRequest yields null, which falls into the empty
            // branch.
            RequestStateMachineStates.PROCESSCOMMAND -> when (cooler.currentRequest?.getStateMachine()) {
                StateMachineState.READDATA_STATE -> cooler.trackStateHandler(null)
                StateMachineState.READDATAITEM_STATE -> cooler.advanceReadDataItemState()
                StateMachineState.IDLE_STATE -> {
                }
                StateMachineState.WRITEPARAMETER_STATE -> cooler.writeParameterStateHandler(false)
                StateMachineState.STOREHOURS_STATE -> cooler.advanceStoreHoursWrite()
                StateMachineState.ASSETIDSUPDATE_STATE -> cooler.advanceCommand()
                StateMachineState.READBEACON_STATE -> cooler.handleReadBeaconState()
                StateMachineState.WRITEBEACON_STATE -> cooler.advanceWriteBeaconState()
                StateMachineState.WRITECOOLERIDS_STATE -> cooler.writeCoolerIdsStateHandler(false)
                StateMachineState.TRACKCOOLERIDS_STATE -> cooler.handleTrackCoolerIdsState()
                StateMachineState.UPDATECOOLERIDENTIFIERS_STATE -> cooler.updateCoolerIdentifiersStateHandler(false)
                null -> {
                }
            }
            else -> {}
        }
    }

    /**
     * super.onDeviceReady() runs first. Then requestState is set to AUTHORISE before
     * runStateMachine, so authorisation is the first step of every session that reaches ready.
     */
    override fun onDeviceReady() {
        super.onDeviceReady()

        //Capture the time it takes from connection to ready state
        cooler.downloadStartTimestamp = System.currentTimeMillis() - cooler.startMillis

        //Kick off the first request in the queue
        cooler.requestState = RequestStateMachineStates.AUTHORISE
        cooler.runStateMachine()
    }

    /**
     * Handles notifications. The early return on a null currentRequest comes before the state
     * switch, so with no current request even the AUTHORISE handler is skipped.
     */
    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        cooler.lastGattOperationSuccessful = true
        if (cooler.currentRequest == null) {
            return
        }
        when (cooler.requestState) {
            // Most sub-states cancel the cooler's pending handler callbacks before advancing. The
            // write-type handlers receive true here, matching onCharacteristicWrite.
            RequestStateMachineStates.PROCESSCOMMAND -> when (cooler.currentRequest?.getStateMachine()) {
                StateMachineState.READDATA_STATE -> {
                    // READDATA and TRACKCOOLERIDS are the only states that reset the read retry
                    // counter, and only on a notification.
                    cooler.currentReadSCSDataRetries.set(0) //Started successfully
                    cooler.removePendingCallbacks()
                    // The notifying characteristic is handed on, so the handler can read its
                    // value.
                    cooler.trackStateHandler(characteristic)
                }
                StateMachineState.READDATAITEM_STATE -> {
                    cooler.removePendingCallbacks()
                    cooler.advanceReadDataItemState()
                }
                StateMachineState.STOREHOURS_STATE -> {
                    cooler.removePendingCallbacks()
                    cooler.advanceStoreHoursWrite()
                }
                StateMachineState.ASSETIDSUPDATE_STATE -> {
                    cooler.removePendingCallbacks()
                    cooler.advanceCommand()
                }
                StateMachineState.WRITEPARAMETER_STATE -> {
                    cooler.removePendingCallbacks()
                    cooler.writeParameterStateHandler(true)
                }
                StateMachineState.IDLE_STATE -> {}
                // The two beacon states are the only non-idle sub-states here that leave pending
                // callbacks in place.
                StateMachineState.READBEACON_STATE -> cooler.handleReadBeaconState()
                StateMachineState.WRITEBEACON_STATE -> cooler.advanceWriteBeaconState()
                StateMachineState.WRITECOOLERIDS_STATE -> {
                    cooler.removePendingCallbacks()
                    cooler.writeCoolerIdsStateHandler(true)
                }
                StateMachineState.TRACKCOOLERIDS_STATE -> {
                    cooler.currentReadSCSDataRetries.set(0)
                    cooler.removePendingCallbacks()
                    cooler.handleTrackCoolerIdsState()
                }
                StateMachineState.UPDATECOOLERIDENTIFIERS_STATE -> {
                    cooler.removePendingCallbacks()
                    cooler.updateCoolerIdentifiersStateHandler(true)
                }
                null -> {}
            }
            RequestStateMachineStates.AUTHORISE -> cooler.runAuthorisationStateMachine()
            else -> {}
        }
    }

    /**
     * Unlike notifications, a read completion neither checks currentRequest nor removes pending
     * callbacks. The write-type handlers receive false.
     */
    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        cooler.lastGattOperationSuccessful = true
        when (cooler.requestState) {
            RequestStateMachineStates.PROCESSCOMMAND -> when (cooler.currentRequest?.getStateMachine()) {
                StateMachineState.READDATA_STATE -> cooler.trackStateHandler(characteristic)
                StateMachineState.READDATAITEM_STATE -> cooler.advanceReadDataItemState()
                StateMachineState.STOREHOURS_STATE -> cooler.advanceStoreHoursWrite()
                StateMachineState.ASSETIDSUPDATE_STATE -> cooler.advanceCommand()
                StateMachineState.WRITEPARAMETER_STATE -> cooler.writeParameterStateHandler(false)
                StateMachineState.IDLE_STATE -> {}
                StateMachineState.READBEACON_STATE -> cooler.handleReadBeaconState()
                StateMachineState.WRITEBEACON_STATE -> cooler.advanceWriteBeaconState()
                StateMachineState.WRITECOOLERIDS_STATE -> cooler.writeCoolerIdsStateHandler(false)
                StateMachineState.TRACKCOOLERIDS_STATE -> cooler.handleTrackCoolerIdsState()
                StateMachineState.UPDATECOOLERIDENTIFIERS_STATE -> cooler.updateCoolerIdentifiersStateHandler(false)
                null -> {}
            }
            RequestStateMachineStates.AUTHORISE -> cooler.runAuthorisationStateMachine()
            else -> {}
        }
    }

    /**
     * Write completions are ignored entirely unless writeInProgress is set, so neither
     * lastGattOperationSuccessful nor the state machine changes for them.
     */
    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        if (cooler.writeInProgress) {
            cooler.lastGattOperationSuccessful = true
            if (cooler.currentRequest == null) {
                return
            }
            when (cooler.requestState) {
                RequestStateMachineStates.PROCESSCOMMAND -> when (cooler.currentRequest?.getStateMachine()) {
                    StateMachineState.READDATA_STATE -> cooler.trackStateHandler(characteristic)
                    StateMachineState.READDATAITEM_STATE -> cooler.advanceReadDataItemState()
                    StateMachineState.STOREHOURS_STATE -> cooler.advanceStoreHoursWrite()
                    // The asset-ID update advances from notifications, reads, descriptor writes
                    // and errors, but not from a write completion.
                    StateMachineState.ASSETIDSUPDATE_STATE -> {}
                    // The write-type handlers receive true on a write completion, as they do on a
                    // notification.
                    StateMachineState.WRITEPARAMETER_STATE -> cooler.writeParameterStateHandler(true)
                    StateMachineState.IDLE_STATE -> {}
                    StateMachineState.READBEACON_STATE -> cooler.handleReadBeaconState()
                    StateMachineState.WRITEBEACON_STATE -> cooler.advanceWriteBeaconState()
                    StateMachineState.WRITECOOLERIDS_STATE -> cooler.writeCoolerIdsStateHandler(true)
                    StateMachineState.TRACKCOOLERIDS_STATE -> cooler.handleTrackCoolerIdsState()
                    StateMachineState.UPDATECOOLERIDENTIFIERS_STATE -> cooler.updateCoolerIdentifiersStateHandler(true)
                    null -> {}
                }
                RequestStateMachineStates.AUTHORISE -> cooler.runAuthorisationStateMachine()
                else -> {}
            }
        }
    }

    /**
     * A descriptor write re-enters the state machine without updating lastGattOperationSuccessful.
     * The value from the previous operation is left in place.
     */
    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor) {
        when (cooler.requestState) {
            RequestStateMachineStates.PROCESSCOMMAND -> when (cooler.currentRequest?.getStateMachine()) {
                // READDATA receives null because a descriptor write carries no characteristic
                // value.
                StateMachineState.READDATA_STATE -> cooler.trackStateHandler(null)
                StateMachineState.READDATAITEM_STATE -> cooler.advanceReadDataItemState()
                StateMachineState.STOREHOURS_STATE -> cooler.advanceStoreHoursWrite()
                StateMachineState.ASSETIDSUPDATE_STATE -> cooler.advanceCommand()
                StateMachineState.WRITEPARAMETER_STATE -> cooler.writeParameterStateHandler(false)
                StateMachineState.IDLE_STATE -> {}
                StateMachineState.READBEACON_STATE -> cooler.handleReadBeaconState()
                StateMachineState.WRITEBEACON_STATE -> cooler.advanceWriteBeaconState()
                StateMachineState.WRITECOOLERIDS_STATE -> cooler.writeCoolerIdsStateHandler(false)
                StateMachineState.TRACKCOOLERIDS_STATE -> cooler.handleTrackCoolerIdsState()
                StateMachineState.UPDATECOOLERIDENTIFIERS_STATE -> cooler.updateCoolerIdentifiersStateHandler(false)
                null -> {}
            }
            RequestStateMachineStates.AUTHORISE -> cooler.runAuthorisationStateMachine()
            else -> {}
        }
    }

    /**
     * None of these cases re-enters the state machine. Read and write failures append
     * coolerStatus.toString() to the message, report, then call handleConnection(true). A
     * disconnection error only calls handleConnection(true).
     */
    override fun onDescriptorError(device: BluetoothDevice?, errorCode: BleManagerGattDescriptorError, descriptor: BluetoothGattDescriptor?) {
        when (errorCode) {
            BleManagerGattDescriptorError.READ_ERROR -> {
                val error: String = cooler.weakContext.get()!!.getString(R.string.scsc_descriptor_read_error) + cooler.coolerStatus.toString()
                cooler.reportException(SCSException(SCSException.DESCRIPTOR_READ_FAILURE, error))
                cooler.handleConnection(true)
            }
            BleManagerGattDescriptorError.WRITE_ERROR -> {
                val error: String = cooler.weakContext.get()!!.getString(R.string.scsc_descriptor_write_error) + cooler.coolerStatus.toString()
                cooler.reportException(SCSException(SCSException.DESCRIPTOR_WRITE_FAILURE, error))
                cooler.handleConnection(true)
            }
            BleManagerGattDescriptorError.DISCONNECTION_ERROR -> {
                cooler.handleConnection(true)
            }
        }
    }

    /**
     * A plain write error is reported but does not disconnect. A missing write property acts only
     * for the two authorisation UUIDs, and other characteristics and error codes are ignored.
     */
    override fun onCharacteristicError(device: BluetoothDevice?, errorCode: BleManagerGattCharacteristicError, characteristic: BluetoothGattCharacteristic?) {
        when (errorCode) {
            BleManagerGattCharacteristicError.WRITE_ERROR -> {
                val error: String = cooler.weakContext.get()!!.getString(R.string.scsc_characteristic_write_error) + cooler.coolerStatus.toString()
                cooler.reportException(SCSException(SCSException.CHARACTERISTIC_WRITE_FAILURE, error))
            }
            // UUID.toString() is lower case, the UUIDs compared against are upper case
            BleManagerGattCharacteristicError.MISSING_WRITE_PROPERTY_ERROR -> when (characteristic?.uuid.toString().uppercase()) {
                "34D81C0D-A398-4828-B702-8B7F42F5BF96" -> {
                    //this is the AuthWrite, we can't fire off a message, so have to disconnect
                    val error: String = cooler.weakContext.get()!!.getString(R.string.scsc_auth_characteristic_missing_write_property_error)
                    cooler.reportException(SCSException(SCSException.CHARACTERISTIC_PROPERTY_MISSING, error))
                    // The report is raised before the disconnect, so the error is reported while
                    // the connection is still being handled.
                    cooler.handleConnection(true)
                }
                //this is the AuthRead, we can't read the data
                "673EBC29-FB79-4FBB-8B86-C3255A12F784" -> {
                    val error: String = cooler.weakContext.get()!!.getString(R.string.scsc_admin_response_characteristic_missing_read_property_error)
                    cooler.reportException(SCSException(SCSException.CHARACTERISTIC_PROPERTY_MISSING, error))
                    // The authorisation read response cannot be obtained without this property, so
                    // the connection is dropped, as in the write case.
                    cooler.handleConnection(true)
                }
            }
            else -> {}
        }
    }

    /**
     * The superclass handles the change first. Only a successful transition to STATE_CONNECTED
     * with a present, enabled adapter goes further. Any other status, state or adapter condition
     * stops after super.
     */
    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        super.onConnectionStateChange(gatt, status, newState)

        //Did the connection actually work?
        if (cooler.adapter != null && cooler.adapter!!.isEnabled && status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            // Tells the connection manager that this attempt has finished and cancels pending
            // callbacks, before the restore work is queued.
            cooler.bleConnectionManager.notifyConnectionAttemptComplete(cooler.connectionAttempt)
            cooler.removePendingCallbacks()
            //This is fired on the binder thread, continue on the handler's thread
            cooler.handler.post(Companion.connectionRestoredRunnable(this))
        }
    }

    /**
     * Builds runnables that call back into the cooler through the callback's private field. They
     * are used only for posting work to cooler.handler.
     */
    companion object {
        private fun connectionRestoredRunnable(cbk: CoolerImplBleGattCallback): Runnable {
            return Runnable { cbk.cooler.connectionRestoredRunnable() }
        }

        private fun disconnectedRunnable(cbk: CoolerImplBleGattCallback): Runnable {
            return Runnable { cbk.cooler.disconnectedRunnable() }
        }
    }
}
