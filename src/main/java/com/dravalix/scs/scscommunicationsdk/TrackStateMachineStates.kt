package com.dravalix.scs.scscommunicationsdk

/**
 * Steps of a track request, in the order they run.
 */
enum class TrackStateMachineStates {
    DEVICE_STATE_BEGIN_DATA_COLLECTION,
    DEVICE_STATE_READ_OEM_SERIAL,
    DEVICE_STATE_READ_BOTTLER_ASSET,
    DEVICE_STATE_READ_COOLER_MODEL,
    DEVICE_STATE_DATA_COLLECTION_COMPLETE
}
