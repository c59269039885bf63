/*
 * Outcomes a request can report: a connection failure, an in-progress value, and eight finished
 * results covering download, identifier update, command and capabilities cases.
 */
package com.dravalix.scs.scscommunicationsdk

/**
 * How a request ended, as reported by SCSTrackCoolerCallback.onSCSRequestComplete.
 */
enum class SCSRequestStatus {
    FAILED_TO_CONNECT,
    IN_PROGRESS,
    FINISHED_INCOMPLETE_DOWNLOAD,
    FINISHED_NO_NEW_DATA_TO_DOWNLOAD,
    FINISHED_COMPLETE_DOWNLOAD,
    FINISHED_NO_ASSET_NUMBER,
    FINISHED_UPDATE_FAILED,
    FINISHED_UPDATE_COMPLETE,
    FINISHED_COMMAND_EXECUTION,
    FINISHED_GET_CAPABILITIES_REQUEST
}
