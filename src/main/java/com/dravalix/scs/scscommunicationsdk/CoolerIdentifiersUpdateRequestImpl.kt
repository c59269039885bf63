/*
 * Defines a request that selects the UPDATECOOLERIDENTIFIERS_STATE machine. It copies the
 * builder's settings into RequestImpl and exposes them through InternalRequest.
 */
package com.dravalix.scs.scscommunicationsdk

internal class CoolerIdentifiersUpdateRequestImpl(builder: SCSCoolerIdentifiersUpdateRequestBuilder) : RequestImpl(
    builder.authorisation,
    builder.keepConnectionAlive,
    builder.resetRetryCount,
    builder.currentTimeInMs,
    builder.timeOffsetBetweenSystemTimeAndProvidedTime,
    "CoolerIdentifiersUpdateRequest"
), SCSCoolerIdentifiersUpdateRequest, InternalRequest {
    override val requestAuthorisation: SCSAuthorisation
        get() = authorisation
    /**
     * The value is stored as the enum's ordinal. getStateMachine() indexes
     * StateMachineState.values() with it, so reordering that enum changes which machine this maps
     * to.
     */
    override val stateMachine: Int
        get() = StateMachineState.UPDATECOOLERIDENTIFIERS_STATE.ordinal
    override val progressAdjustmentFactor: Int
        get() = 1

    override fun timeOffsetBetweenSystemTimeAndProvidedTime(): Long = timeOffsetBetweenSystemTimeAndProvidedTime

    /**
     * This request takes no data item reads, unlike ReadDataItemRequestImpl.
     */
    override fun allowDataItemReads(): Boolean = false
}
