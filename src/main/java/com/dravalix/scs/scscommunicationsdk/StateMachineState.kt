package com.dravalix.scs.scscommunicationsdk

/**
 * The sub-state machine of a request. The order gives each request's stateMachine number.
 */
enum class StateMachineState {
    READDATA_STATE,
    READDATAITEM_STATE,
    IDLE_STATE,
    WRITEPARAMETER_STATE,
    STOREHOURS_STATE,
    ASSETIDSUPDATE_STATE,
    READBEACON_STATE,
    WRITEBEACON_STATE,
    WRITECOOLERIDS_STATE,
    TRACKCOOLERIDS_STATE,
    UPDATECOOLERIDENTIFIERS_STATE
}
