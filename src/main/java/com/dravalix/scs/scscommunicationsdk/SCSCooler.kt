package com.dravalix.scs.scscommunicationsdk

/**
 * disconnectIfIdle leaves the connection open while a request is being processed; disconnectNow
 * does not wait.
 */
interface SCSCooler {

    /**
     * Disconnect the cooler if it is not actively processing a request.
     */
    fun disconnectIfIdle()

    /**
     * Forcibly disconnect the cooler now
     */
    fun disconnectNow()
    /**
     * Non-null here, although SCSBeaconConfiguration allows a null bottlerAssetName.
     */
    fun bottlerAssetName(): String
    fun isConnected(): Boolean
    fun scsCoolerName(): String
    fun rssi(): Int
    fun oemSerialNumber(): String
    fun macAddress(): String
    fun connectionRetryCount(): Int
    fun timeoutRetryCount(): Int
    fun connectionStartTimestamp(): Long

    /**
     * Executes the given command on the cooler
     * @param sdkKey The SDK key
     * @param commandId The command to execute
     */
    fun executeCommand(sdkKey: String, commandId: String)

    /**
     * Submits the given request to the cooler
     * @param request The SCSRequest to submit, i.e SCSReadParameterDataItemsRequest
     * @throws SCSException Thrown when the request cannot be submitted
     */
    @Throws(SCSException::class)
    fun submitRequest(request: SCSRequest?)

    /**
     * Register a callback that we can send messages back to
     * @param callback The callback we will register to
     */
    fun registerCallback(callback: SCSCoolerCallback)

    /**
     * Unregister the callback that was registered to receive messages
     */
    fun unRegisterCallback()
}
