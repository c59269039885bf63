/*
 * A store-hours write request built from its builder's authorisation, keep-alive, retry-reset and
 * time settings. It maps to the STOREHOURS_STATE sub-state machine, reports progress with a factor
 * of 1, refuses data-item reads and holds no hours fields of its own.
 */
package com.dravalix.scs.scscommunicationsdk

internal class WriteStoreHoursRequestImpl(builder: SCSWriteStoreHoursRequestBuilder) : RequestImpl(
    builder.authorisation,
    builder.keepConnectionAlive,
    builder.resetRetryCount,
    builder.currentTimeInMs,
    builder.timeOffsetBetweenSystemTimeAndProvidedTime,
    "WriteStoreHoursRequest"
), SCSWriteStoreHoursRequest, InternalRequest {
    override val requestAuthorisation: SCSAuthorisation
        get() = authorisation
    override val stateMachine: Int
        get() = StateMachineState.STOREHOURS_STATE.ordinal
    override val progressAdjustmentFactor: Int
        get() = 1

    override fun timeOffsetBetweenSystemTimeAndProvidedTime(): Long = timeOffsetBetweenSystemTimeAndProvidedTime

    override fun allowDataItemReads(): Boolean = false
}
