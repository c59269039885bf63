/*
 * Open base for requests that read data items, and it maps to READDATAITEM_STATE.
 * CoolerCapabilitiesRequestImpl reuses it with its own name and a null list; the builder path uses
 * "ReadDataItemRequest" and the builder's list.
 */
package com.dravalix.scs.scscommunicationsdk

internal open class ReadDataItemRequestImpl(
    authorisation: SCSAuthorisation,
    keepConnectionAlive: Int,
    resetRetryCount: Boolean,
    currentTimeInMs: Long,
    timeOffset: Long,
    name: String,
    override var dataItems: List<String>?
) : RequestImpl(authorisation, keepConnectionAlive, resetRetryCount, currentTimeInMs, timeOffset, name),
    SCSReadDataItemsRequest, InternalRequest {

    /**
     * The builder's time offset becomes timeOffsetBetweenSystemTimeAndProvidedTime in RequestImpl,
     * and its list becomes dataItems.
     */
    constructor(builder: SCSReadDataItemsRequestBuilder) : this(
        builder.authorisation, builder.keepConnectionAlive, builder.resetRetryCount, builder.currentTimeInMs,
        builder.timeOffsetBetweenSystemTimeAndProvidedTime, "ReadDataItemRequest", builder.dataItems
    )

    /**
     * The short form uses no retry reset, zero time and offset, and an empty mutable list, so
     * dataItems starts non-null here.
     */
    constructor(authorisation: SCSAuthorisation, keepConnectionAlive: Int, name: String) :
        this(authorisation, keepConnectionAlive, false, 0, 0, name, ArrayList<String>())

    override val requestAuthorisation: SCSAuthorisation
        get() = authorisation
    override val stateMachine: Int
        get() = StateMachineState.READDATAITEM_STATE.ordinal
    override val progressAdjustmentFactor: Int
        get() = 1

    override fun timeOffsetBetweenSystemTimeAndProvidedTime(): Long = timeOffsetBetweenSystemTimeAndProvidedTime

    /**
     * Returning true sets this family apart from the beacon and identifier requests, which return
     * false.
     */
    override fun allowDataItemReads(): Boolean = true
}
