/*
 * Defines a request that selects the READBEACON_STATE machine. It copies the builder's settings
 * into RequestImpl and exposes them through InternalRequest.
 */
package com.dravalix.scs.scscommunicationsdk

internal class ReadBeaconConfigurationRequestImpl(builder: SCSReadBeaconConfigurationRequestBuilder) : RequestImpl(
    builder.authorisation,
    builder.keepConnectionAlive,
    builder.resetRetryCount,
    builder.currentTimeInMs,
    builder.timeOffsetBetweenSystemTimeAndProvidedTime,
    "ReadBeaconConfigurationRequest"
), SCSReadBeaconConfigurationRequest, InternalRequest {
    override val requestAuthorisation: SCSAuthorisation
        get() = authorisation
    /**
     * Stored as the enum's ordinal, which getStateMachine turns back into StateMachineState.
     */
    override val stateMachine: Int
        get() = StateMachineState.READBEACON_STATE.ordinal
    override val progressAdjustmentFactor: Int
        get() = 1

    override fun timeOffsetBetweenSystemTimeAndProvidedTime(): Long = timeOffsetBetweenSystemTimeAndProvidedTime

    /**
     * No data item reads are allowed for this request.
     */
    override fun allowDataItemReads(): Boolean = false
}
