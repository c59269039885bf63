/*
 * A cooler-ids request that copies the builder's authorisation, keep-alive, retry-reset and time
 * settings into RequestImpl. It selects the TRACKCOOLERIDS_STATE sub-state machine, reports
 * progress with a factor of 1 and refuses data-item reads.
 */
package com.dravalix.scs.scscommunicationsdk

internal class TrackCoolerIdsRequestImpl(builder: SCSCoolerIdsRequestBuilder) : RequestImpl(
    builder.authorisation,
    builder.keepConnectionAlive,
    builder.resetRetryCount,
    builder.currentTimeInMs,
    builder.timeOffsetBetweenSystemTimeAndProvidedTime,
    "TrackCoolerIdsRequest"
), SCSCoolerIdsRequest, InternalRequest {
    override val requestAuthorisation: SCSAuthorisation
        get() = authorisation
    override val stateMachine: Int
        get() = StateMachineState.TRACKCOOLERIDS_STATE.ordinal
    override val progressAdjustmentFactor: Int
        get() = 1

    override fun timeOffsetBetweenSystemTimeAndProvidedTime(): Long = timeOffsetBetweenSystemTimeAndProvidedTime

    override fun allowDataItemReads(): Boolean = false
}
