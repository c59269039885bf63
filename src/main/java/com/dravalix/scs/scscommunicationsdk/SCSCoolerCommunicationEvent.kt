/*
 * Read-only details of one cooler communication event passed to SCSCoolerCallback: its
 * SCSCoolerEventTypes value, cooler identity, controller and protocol versions, progress, UTC
 * time, and connection and error flags.
 */
package com.dravalix.scs.scscommunicationsdk

interface SCSCoolerCommunicationEvent {
    fun getBottlerAssetName(): String
    fun getControllerCodeRevision(): Int
    fun getCoolerEventType(): SCSCoolerEventTypes
    fun getCoolerName(): String
    fun getMacAddress(): String
    fun getProcessingEventDescription(): String
    fun getProdId(): Int
    fun getProdRev(): Int
    fun getProgressPercentage(): Int
    fun getProtocolVersion(): Int
    fun getTimeStampUtc(): Long
    fun isConnected(): Boolean
    fun isError(): Boolean
}
