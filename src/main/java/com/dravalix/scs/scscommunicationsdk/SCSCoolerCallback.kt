package com.dravalix.scs.scscommunicationsdk

/**
 * The base of the more specific cooler callbacks; registerCallback accepts any of them.
 */
interface SCSCoolerCallback {

    /**
     * Called back with an event from the communication with the cooler
     * @param scsCoolerCommunicationEvent contains the type of the event (Connected, Disconnected, etc...),
     * the name of the cooler and any associated stats
     */
    fun onCoolerEvent(scsCoolerCommunicationEvent: SCSCoolerCommunicationEvent)
    /**
     * Receives the same event type as onCoolerEvent, plus the SCSException describing the failure.
     */
    fun onCoolerError(scsCoolerCommunicationEvent: SCSCoolerCommunicationEvent, e: SCSException)

    /**
     * Called back when the raw timestamp of the cooler has been retrieved
     * @param scsCoolerName the name of the cooler
     * @param scsCoolerRawTimestamp the raw timestamp value
     */
    fun onCoolerRawTimestampRetrieved(scsCoolerName: String?, scsCoolerRawTimestamp: Long)

    /**
     * Called back when the SCSGetCapabilities request completes
     * @param scsCoolerCapabilities - contains the commands, peripherals and parameters of the cooler
     */
    fun onSCSGetCapabilitiesRequestComplete(scsCoolerCapabilities: SCSCoolerCapabilities?)
}
