/*
 * Outcome codes for failed GATT connection, discovery or disconnection steps.
 */
package com.dravalix.scs.scscommunicationsdk

enum class BleManagerGattError {
    CONNECTION_ERROR,
    CONNECTGATTFAILED_ERROR,
    SERVICE_DISCOVERY_FAILED_ERROR,
    DISCONNECTION_ERROR
}
