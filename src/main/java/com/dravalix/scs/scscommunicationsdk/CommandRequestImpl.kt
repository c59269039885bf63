/*
 * Authorises a command request with the SDK key paired with a fixed second credential, and keys it
 * by commandId.
 */
package com.dravalix.scs.scscommunicationsdk

/**
 * The request that SCSCooler.executeCommand submits.
 */
internal class CommandRequestImpl(sdkKey: String, override val commandId: String) : RequestImpl(
    SCSAuthorisation(sdkKey.toCharArray(), "1".toCharArray()), 0, false, 0, 0, "CommandRequest"
), SCSCommandRequest, InternalRequest {
    override val requestAuthorisation: SCSAuthorisation
        get() = authorisation
    /**
     * Always the ASSETIDSUPDATE_STATE ordinal whatever the command, with zero time offset and no
     * data-item reads.
     */
    override val stateMachine: Int
        get() = StateMachineState.ASSETIDSUPDATE_STATE.ordinal
    override val progressAdjustmentFactor: Int
        get() = 1

    override fun timeOffsetBetweenSystemTimeAndProvidedTime(): Long = 0

    override fun allowDataItemReads(): Boolean = false
}
