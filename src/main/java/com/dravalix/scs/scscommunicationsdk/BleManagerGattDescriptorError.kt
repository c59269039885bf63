/*
 * Outcome codes for a failed GATT descriptor step, carrying no other data.
 */
package com.dravalix.scs.scscommunicationsdk

enum class BleManagerGattDescriptorError {
    READ_ERROR,
    WRITE_ERROR,
    DISCONNECTION_ERROR
}
