/*
 * A request to write one cooler identifier. It takes its authorisation, connection and time
 * settings from the builder, runs the WRITECOOLERIDS_STATE sub-state machine and refuses data-item
 * reads.
 */
package com.dravalix.scs.scscommunicationsdk

internal class WriteCoolerIdRequestImpl(builder: SCSWriteCoolerIdRequestBuilder) : RequestImpl(
    builder.authorisation,
    builder.keepConnectionAlive,
    builder.resetRetryCount,
    builder.currentTimeInMs,
    builder.timeOffsetBetweenSystemTimeAndProvidedTime,
    "WriteCoolerIdRequest"
), SCSWriteCoolerIdRequest, InternalRequest {
    override val requestAuthorisation: SCSAuthorisation
        get() = authorisation
    override val stateMachine: Int
        get() = StateMachineState.WRITECOOLERIDS_STATE.ordinal
    override val progressAdjustmentFactor: Int
        get() = 1
    override val identifierName: SCSCoolerIdentifier = builder.identifierName
    /**
     * A null value from the builder becomes an empty string, so identifierValue is never null.
     */
    override val identifierValue: String = builder.identifierValue ?: ""

    override fun timeOffsetBetweenSystemTimeAndProvidedTime(): Long = timeOffsetBetweenSystemTimeAndProvidedTime

    override fun allowDataItemReads(): Boolean = false
}
