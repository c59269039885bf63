/*
 * A parameter-write request built from its builder's authorisation, keep-alive, retry-reset and
 * time settings. It selects the WRITEPARAMETER_STATE sub-state machine, reports progress with a
 * factor of 1 and refuses data-item reads, and it holds no parameter fields of its own.
 */
package com.dravalix.scs.scscommunicationsdk

internal class WriteParameterRequestImpl(builder: SCSWriteParameterRequestBuilder) : RequestImpl(
    builder.authorisation,
    builder.keepConnectionAlive,
    builder.resetRetryCount,
    builder.currentTimeInMs,
    builder.timeOffsetBetweenSystemTimeAndProvidedTime,
    "WriteParameterRequest"
), SCSWriteParameterRequest, InternalRequest {
    override val requestAuthorisation: SCSAuthorisation
        get() = authorisation
    override val stateMachine: Int
        get() = StateMachineState.WRITEPARAMETER_STATE.ordinal
    override val progressAdjustmentFactor: Int
        get() = 1

    override fun timeOffsetBetweenSystemTimeAndProvidedTime(): Long = timeOffsetBetweenSystemTimeAndProvidedTime

    override fun allowDataItemReads(): Boolean = false
}
