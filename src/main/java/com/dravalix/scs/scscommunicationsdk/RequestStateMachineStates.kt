package com.dravalix.scs.scscommunicationsdk

/**
 * Top level of a connection: authorise first, then process the current request.
 */
enum class RequestStateMachineStates {
    IDLE,
    AUTHORISE,
    PROCESSCOMMAND
}
