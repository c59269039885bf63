package com.dravalix.scs.scscommunicationsdk

internal class CoolerCapabilitiesRequestImpl(builder: SCSCoolerCapabilitiesRequestBuilder) : RequestImpl(
    builder.authorisation,
    builder.keepConnectionAlive,
    builder.resetRetryCount,
    builder.currentTimeInMs,
    builder.timeOffsetBetweenSystemTimeAndProvidedTime,
    "CoolerCapabilitiesRequest"
), SCSCoolerCapabilitiesRequest, InternalRequest {
    override val requestAuthorisation: SCSAuthorisation
        get() = authorisation
    override val stateMachine: Int
        get() = StateMachineState.READDATAITEM_STATE.ordinal
    override val progressAdjustmentFactor: Int
        get() = 1

    override fun timeOffsetBetweenSystemTimeAndProvidedTime(): Long = timeOffsetBetweenSystemTimeAndProvidedTime

    override fun allowDataItemReads(): Boolean = true
}
