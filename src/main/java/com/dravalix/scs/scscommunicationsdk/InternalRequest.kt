package com.dravalix.scs.scscommunicationsdk

/**
 * What the cooler needs of a request: its authorisation and the number of its state machine
 * (an ordinal of StateMachineState).
 */
internal interface InternalRequest : SCSRequest {
    val requestAuthorisation: SCSAuthorisation
    val stateMachine: Int
    val progressAdjustmentFactor: Int
    fun timeOffsetBetweenSystemTimeAndProvidedTime(): Long
    fun allowDataItemReads(): Boolean
}

internal fun InternalRequest.getStateMachine(): StateMachineState = StateMachineState.values()[stateMachine]
