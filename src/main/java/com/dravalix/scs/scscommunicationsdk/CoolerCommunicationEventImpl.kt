/*
 * Holds a fixed snapshot of one cooler event for SCSCoolerCallback. The constructor takes the
 * cooler's name, address, event type, description, error flag, progress, connection state and
 * controller identity, and each getter returns its stored value.
 */
package com.dravalix.scs.scscommunicationsdk

internal class CoolerCommunicationEventImpl(
    private val coolerName: String,
    private val macAddress: String,
    private val bottlerAssetName: String,
    private val coolerEventType: SCSCoolerEventTypes,
    private val processingEventDescription: String,
    private val error: Boolean,
    private val progressPercentage: Int,
    private val connected: Boolean,
    private val elapsed: Long,
    private val prodId: Int,
    private val prodRev: Int,
    private val protocolVersion: Int,
    private val controllerCodeRevision: Int
) : SCSCoolerCommunicationEvent {
    /**
     * Taken from the system clock when the event object is built, not when a callback reads it. It
     * counts milliseconds since the Unix epoch, so it is UTC whatever the device time zone.
     */
    private val timeStampUtc = System.currentTimeMillis()

    override fun getBottlerAssetName(): String = bottlerAssetName
    override fun getControllerCodeRevision(): Int = controllerCodeRevision
    override fun getCoolerEventType(): SCSCoolerEventTypes = coolerEventType
    override fun getCoolerName(): String = coolerName
    override fun getMacAddress(): String = macAddress
    override fun getProcessingEventDescription(): String = processingEventDescription
    override fun getProdId(): Int = prodId
    override fun getProdRev(): Int = prodRev
    override fun getProgressPercentage(): Int = progressPercentage
    override fun getProtocolVersion(): Int = protocolVersion
    override fun getTimeStampUtc(): Long = timeStampUtc
    override fun isConnected(): Boolean = connected
    override fun isError(): Boolean = error
}
